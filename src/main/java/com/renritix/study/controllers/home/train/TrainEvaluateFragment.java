/*
 * Shows a paged list of evaluations for one training project, with the user's own evaluation
 * pinned at the top. The project comes from the arguments bundle, and every request reads its id,
 * so setArguments must run before any load. fetchData starts the chain by fetching the user's own
 * evaluation, and that success then loads the first page. The shared evaluateList backs the
 * adapter, while offset, isRefreshing and totalCount decide which page to request and whether the
 * footer offers more. Pull-to-refresh, load-more and closing the popup after a successful submit
 * all feed back into these loaders.
 */
package com.renritix.study.controllers.home.train;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseTabFragment;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.EvaluatePopup;
import com.renritix.study.models.EvaluateBean;
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIEvaluateRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参训评价列表
 */

public class TrainEvaluateFragment extends YCBaseTabFragment {

    /**
     * Set by ButterKnife in onCreateView and null until then, so initRecyclerView must run after
     * the bind.
     */
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Set from the trainBean argument; every request and the popup take the project id from it.
     */
    private ProjectBean projectBean;

    private EvaluatePopup evaluatePopup;
    /**
     * Filled from the server, then given the current user's avatar and name. While non-null it
     * sits at index 0 of evaluateList and is left out of page offsets and the total check.
     */
    private EvaluateBean myEvaluate;  //我的评价
    /**
     * Backs the adapter directly, so each change to it is followed by notifyDataSetChanged.
     */
    private List<EvaluateBean> evaluateList = new ArrayList<>();
    /**
     * The server's total_count from the last page, compared with the fetched item count to pick
     * the footer state.
     */
    private int totalCount;
    /**
     * Start index of the page being requested. It is a field so the response callback can tell
     * whether it is the first page.
     */
    int offset;
    /**
     * When true, loadEvaluateList asks from offset 0 and rebuilds the list. Refresh and a
     * successful submit set it, and only load-more clears it.
     */
    private boolean isRefreshing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The bind must come before initRecyclerView, which uses all three bound views.
        View view = inflater.inflate(R.layout.fragment_class_evaluate, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    private void loadMyEvaluate(){
        // A null result shows the empty view, whose button opens the popup, and the list is not
        // fetched.
        APIEvaluateRequest.fetchMineEvaluate(mContext, projectBean.getProject_id(), 2, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                if (result == null){
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }else {
                    // The user's avatar and name are copied onto the evaluation before the first
                    // page is loaded, so the pinned item is complete when the list is rebuilt.
                    JSONObject jsonObject = ((JSONObject) result).optJSONObject("evaluate");
                    myEvaluate = ICGson.getInstance().fromJson(jsonObject.toString(), EvaluateBean.class);
                    User user = User.getUser();
                    myEvaluate.setAvatar(user.getUser_info().getAvatar());
                    myEvaluate.setNickname(user.getAccount().getName());

                    loadEvaluateList();
                }
            }

            @Override
            public void onFailure(Object tag, Object result) {
                // Only a failure dialog is shown; the list stays unchanged.
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        // Reads the project before the base class stores the bundle; a null bundle leaves
        // projectBean unset.
        if (args != null) {
            projectBean = (ProjectBean) args.getSerializable("trainBean");
        }
        super.setArguments(args);
    }

    private void loadEvaluateList() {
        // A progress dialog opens only when the swipe spinner is not already showing, so
        // pull-to-refresh does not get two indicators.
        ProgressDialog progressDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // The list holds my evaluation at index 0, which the server list leaves out, so it does not
        // count toward the offset. With it plus 10 fetched items, the next page asks from offset 10.
        offset = isRefreshing || evaluateList.isEmpty() ? 0 : evaluateList.size() - (myEvaluate != null ? 1 : 0);

        APIEvaluateRequest.fetchEvaluateList(mContext, offset, projectBean.getProject_id(), 2,  new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                // progressDialog is null here when the spinner was showing.
                SystemUtil.closeDialog(mContext, progressDialog);

                swipeRefreshLayout.setRefreshing(false);

                // A null result resets the list to just the pinned evaluation, or to nothing if
                // there is none.
                if (result == null) {
                    evaluateList.clear();
                    if (myEvaluate != null){
                        evaluateList.add(myEvaluate);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject jsonObject = (JSONObject) result;
                    totalCount = jsonObject.optInt("total_count");
                    JSONArray jsonArray = jsonObject.optJSONArray("evaluate_list");

                    // The TypeToken carries the element type, so Gson builds EvaluateBean objects
                    // rather than untyped maps.
                    List<EvaluateBean> pageEvaluates = ICGson.getInstance().fromJson(jsonArray.toString(),
                            new TypeToken<List<EvaluateBean>>() {
                            }.getType());
                    // Offset 0 means a first load or a refresh, so the list is rebuilt with the
                    // pinned evaluation first; any other offset appends to the items already held.
                    if (offset == 0){
                        evaluateList.clear();

                        if (myEvaluate != null){
                            evaluateList.add(myEvaluate);
                        }
                    }
                    evaluateList.addAll(pageEvaluates);
                    // Worked example of the footer check below: with total_count 12 and the pinned
                    // item plus 10 fetched, 10 is below 12, so load-more stays on; a following
                    // page of 2 reaches 12 and shows no more.
                    recyclerView.getAdapter().notifyDataSetChanged();

                    // totalCount is compared with the fetched items, without my evaluation. The
                    // footer switches to no-more once they reach it.
                    if (evaluateList.size() - (myEvaluate != null ? 1 : 0) >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object result) {
                // The spinner is stopped here as well, because while it shows the layout manager
                // blocks scrolling.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }


    private void initRecyclerView() {

        // Vertical scrolling is turned off while the swipe spinner shows, so the list cannot be
        // scrolled during a refresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        };
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        // Passing emptyView lets showEmptyView toggle it; its tvAsk button is wired below.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();

                // After a 500 ms delay, refresh reloads from offset 0 only when the user's own
                // evaluation exists; otherwise it just stops the spinner and the list stays as it
                // is.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myEvaluate != null){
                            isRefreshing = true;

                            loadEvaluateList();
                        }else {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Also delayed 500 ms; the next offset is taken from the list size when this runs.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes the next page start after the fetched items held.
                        isRefreshing = false;

                        loadEvaluateList();
                    }
                }, 500);

            }

        });

        // tvAsk sits inside emptyView, so the popup can be opened from the empty state.
        emptyView.findViewById(R.id.tvAsk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluatePopup();
            }
        });

    }

    private void showEvaluatePopup(){
        // Params are rebuilt on each call and given to a reused popup, so it always targets the
        // current project; a JSONException here is only logged.
        JSONObject params = new JSONObject();
        try {
            params.put("sup_type", 2);
            params.put("sup_id", projectBean.getProject_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The popup and its dismiss listener are created once; later calls reuse them.
        if (evaluatePopup == null) {
            evaluatePopup = (EvaluatePopup) new EvaluatePopup(mContext, params).setAnimationStyle(R.style.BottomShowPopAnim).createPopup();
            evaluatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A dismiss after a successful submit reloads the user's own evaluation and
                    // then the first page, so the new entry appears pinned. The flag is reset on
                    // every dismiss, so a later close without a submit does not reload.
                    if (evaluatePopup.isRequestSuccess) {
                        isRefreshing = true;

                        loadMyEvaluate();
                    }
                    evaluatePopup.isRequestSuccess = false;
                }
            });
        } else {
            evaluatePopup.setParams(params);
        }
        // Anchored to the fragment's root view, so onCreateView must have run.
        evaluatePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void fetchData() {
        // Loads only when nothing is held yet, so returning to the tab keeps the current list; no
        // load runs while mContext is null.
        if (evaluateList.size() == 0){
            if (mContext != null){
                loadMyEvaluate();
            }
        }
    }

    /**
     * Maps each entry of evaluateList to one row, all of view type 0.
     */
    public class UUAdapter extends ICRecyclerAdapter{

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return evaluateList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_evaluate, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders that are not evaluation rows are skipped.
            if (holder instanceof ItemViewHolder){
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                EvaluateBean evaluateBean = evaluateList.get(position);
                if (evaluateBean.isIs_anonymous()) {
                    itemViewHolder.tvName.setText("匿名");
                    itemViewHolder.ivHead.setImageURI(Uri.parse("res:///" + R.drawable.user_default_avar));
                }else {
                    itemViewHolder.ivHead.setImageURI(Uri.parse(evaluateBean.getAvatar()));
                    itemViewHolder.tvName.setText(evaluateBean.getNickname());
                }
                itemViewHolder.ratingBar.setRating(evaluateBean.getComprehensive());
                itemViewHolder.tvTime.setText(DateUtil.getTimeString(evaluateBean.getCreated_time(), "yyyy-MM-dd"));
                // Each label template holds a single 0, which is swapped for the score; for
                // example, a teacher score of 4 gives 教师评分(4星).
                itemViewHolder.tvTeacherStar.setText("教师评分(0星)".replace("0", String.valueOf(evaluateBean.getTeache_evaluate())));
                itemViewHolder.tvCoursesStar.setText("课程评价(0星)".replace("0", String.valueOf(evaluateBean.getCourse_evaluate())));
                itemViewHolder.tvPartStar.setText("参与感(0星)".replace("0", String.valueOf(evaluateBean.getSense_participation())));
                itemViewHolder.tvUseStar.setText("实用性(0星)".replace("0", String.valueOf(evaluateBean.getPracticability())));
                itemViewHolder.tvCompleteStar.setText("完整性(0星)".replace("0", String.valueOf(evaluateBean.getIntegrality())));
                itemViewHolder.tvContent.setText(evaluateBean.getEvaluate_content());
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivHead;
            @Bind(R.id.ratingBar)
            AppCompatRatingBar ratingBar;
            @Bind(R.id.tvCompleteStar)
            TextView tvCompleteStar;
            @Bind(R.id.tvTime)
            TextView tvTime;
            @Bind(R.id.tvUseStar)
            TextView tvUseStar;
            @Bind(R.id.tvPartStar)
            TextView tvPartStar;
            @Bind(R.id.tvCoursesStar)
            TextView tvCoursesStar;
            @Bind(R.id.tvTeacherStar)
            TextView tvTeacherStar;
            @Bind(R.id.tvContent)
            TextView tvContent;
            @Bind(R.id.tvName)
            TextView tvName;

            LinearLayout itemRootView;

            /**
             * The cast requires list_item_evaluate to have a LinearLayout at its root.
             */
            ItemViewHolder(View itemView) {
                super(itemView);
                itemRootView = (LinearLayout) itemView;
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
