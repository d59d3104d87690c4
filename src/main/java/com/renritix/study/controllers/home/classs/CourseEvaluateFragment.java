/*
 * Shows a course's evaluations in a swipe-to-refresh list with paging, with the current user's own
 * evaluation held at index 0. Loading runs in two steps: fetchMyEvaluate gets the user's entry,
 * and only if one exists does loadEvaluates request a page of the others, so with no own entry the
 * empty view is shown instead. The refreshing flag and the list size decide the request offset; a
 * page from offset 0 replaces the list, while later pages append. A successful submit through the
 * evaluation popup triggers a full reload.
 */
package com.renritix.study.controllers.home.classs;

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
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.EvaluateBean;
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
 * 课程评价
 */

public class CourseEvaluateFragment extends YCBaseTabFragment {


    /**
     * Filled by ButterKnife.bind in onCreateView and null before that, so the view must exist
     * before any load runs.
     */
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Set from the "coursesBean" argument; its id scopes every request and the popup params, so it
     * must be set before fetching.
     */
    private CoursesBean course;
    /**
     * The user's own evaluation, with avatar and nickname taken from the logged-in User; null
     * until fetched, and while null a pull-to-refresh only stops the spinner.
     */
    private EvaluateBean myEvaluate;

    /**
     * Backing list of the adapter: the own evaluation first when present, then the others in page
     * order.
     */
    private List<EvaluateBean> evaluates = new ArrayList<>();
    /**
     * Start index sent with the list request. It is 0 on a refresh, otherwise the number of
     * entries already shown besides the user's own.
     */
    int offset;
    /**
     * Server-reported count of others' evaluations, compared with the list size minus the own
     * entry to choose the footer.
     */
    private int totalCount;
    /**
     * True for a pull-to-refresh or a reload after submitting, which forces offset 0; onLoadMore
     * clears it.
     */
    private boolean refreshing;
    /**
     * Created on first show and reused, with only its params updated on later shows.
     */
    private EvaluatePopup evaluatePopup;

    public CourseEvaluateFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initRecyclerView, which uses recyclerView, swipeRefreshLayout and
        // emptyView.
        View view = inflater.inflate(R.layout.fragment_class_evaluate, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    private void fetchMyEvaluate() {
        // Requests the user's evaluation of this course with type 1; a null result means none
        // exists, so the list shows its empty view and the others are not loaded.
        APIEvaluateRequest.fetchMineEvaluate(mContext, course.getCourse_id(), 1, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                if (result == null) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject evaluateObj = ((JSONObject) result).optJSONObject("evaluate");
                    myEvaluate = ICGson.getInstance().fromJson(evaluateObj.toString(), EvaluateBean.class);

                    // Avatar and nickname come from the current User rather than the response, so
                    // the own row shows the user's current profile.
                    User user = User.getUser();
                    myEvaluate.setAvatar(user.getUser_info().getAvatar());
                    myEvaluate.setNickname(user.getAccount().getName());

                    // Others are loaded only after the own entry is stored, so it lands at index 0
                    // when a page from offset 0 rebuilds the list.
                    loadEvaluates();
                }
            }

            @Override
            public void onFailure(Object tag, Object result) {
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }

    @Override
    public void fetchData() {
        // Runs only while nothing is listed and a context is available, so calling it again after
        // a load does not refetch.
        if (evaluates.size() == 0 && mContext != null)
            fetchMyEvaluate();
    }

    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            // Read before super.setArguments, so course is set as soon as arguments are given.
            course = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    private void loadEvaluates() {
        // No dialog during a swipe refresh, since the spinner already shows progress; the possibly
        // null dialog is passed to closeDialog in both callbacks.
        ProgressDialog progressDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with the user's own and 10 others shown, a load-more requests from offset 10.
        offset = refreshing ? 0 : Math.max(evaluates.size() - 1, 0);
        APIEvaluateRequest.fetchEvaluateList(mContext, offset, course.getCourse_id(), 1, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                // Both outcomes close the dialog and stop the spinner so neither stays on screen.
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                if (result == null) {
                    // A null result leaves only the own entry, dropping any earlier pages.
                    evaluates.clear();
                    if (myEvaluate != null) evaluates.add(myEvaluate);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject data = (JSONObject) result;
                    totalCount = data.optInt("total_count");

                    JSONArray listArr = data.optJSONArray("evaluate_list");
                    List<EvaluateBean> list = ICGson.getInstance().fromJson(listArr
                            .toString(), new TypeToken<List<EvaluateBean>>() {
                    }.getType());
                    // Offset 0 means a fresh first page, so the list is rebuilt with the own entry
                    // first; any other offset appends the page after what is held.
                    if (offset == 0) {
                        evaluates.clear();
                        if (myEvaluate != null) evaluates.add(myEvaluate);
                    }
                    evaluates.addAll(list);
                    recyclerView.getAdapter().notifyDataSetChanged();

                    // Example: with total_count 25, once 25 entries besides the user's own are
                    // listed the footer shows no more data.
                    if(evaluates.size() - 1 >= totalCount){
                        recyclerView.showNoMoreData();
                    }else{
                        recyclerView.showLoadMore();
                    }

                }
            }

            @Override
            public void onFailure(Object tag, Object result) {
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // Scrolling is blocked during a refresh so the list cannot move while its contents
                // are being replaced.
                return !swipeRefreshLayout.isRefreshing();
            }
        };

        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));

        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);

        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {

            @Override
            public void onRefresh() {
                super.onRefresh();
                // After a 500 ms delay, reloads from offset 0 only when the user has an own
                // evaluation; otherwise it just stops the spinner and keeps the list.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myEvaluate != null) {
                            refreshing = true;
                            loadEvaluates();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes the offset the number of others' evaluations
                        // held, so the next page is appended.
                        refreshing = false;
                        loadEvaluates();
                    }
                }, 500);
            }
        });

        // The empty view's tvAsk button opens the evaluation popup, the way to create an own entry
        // when none exists.
        emptyView.findViewById(R.id.tvAsk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluatePopup();
            }
        });

    }

    private void showEvaluatePopup() {
        // Params name the target with sup_type 1 and the course id; a put failure is only logged,
        // leaving the object as far as it got.
        JSONObject obj = new JSONObject();
        try {
            obj.put("sup_type", 1);
            obj.put("sup_id", course.getCourse_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (evaluatePopup == null) {
            // Built once with a bottom slide animation, so the dismiss listener is attached only
            // once; later calls just swap the params.
            evaluatePopup = (EvaluatePopup) new EvaluatePopup(mContext, obj)
                    .setAnimationStyle(R.style.BottomShowPopAnim)
                    .createPopup();
            evaluatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // After a successful submit, the own entry is fetched again and the list
                    // reloaded from offset 0; the flag is reset so a later dismissal without
                    // submitting reloads nothing.
                    if (evaluatePopup.isRequestSuccess) {
                        refreshing = true;
                        fetchMyEvaluate();
                    }
                    evaluatePopup.isRequestSuccess = false;
                }
            });
        } else {
            evaluatePopup.setParams(obj);
        }

        // Shown at the bottom of the fragment's root view, so the fragment must have a view.
        evaluatePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Lists evaluates in order, so position 0 is the own entry whenever one is held.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            // One row per held evaluation, the own entry included.
            return evaluates.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_evaluate, parent, false);
            return new ItemViewHolder(itemView);

        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only evaluation rows are filled; a holder of any other type is left as it is.
            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                EvaluateBean evaluate = evaluates.get(position);
                if(evaluate.isIs_anonymous()){
                    holder.tvName.setText("匿名");
                    holder.ivHead.setImageURI(Uri.parse("res:///"+R.drawable.user_default_avar));
                }else{
                    holder.ivHead.setImageURI(Uri.parse(evaluate.getAvatar()));
                    holder.tvName.setText(evaluate.getNickname());

                }

                holder.ratingBar.setRating(evaluate.getComprehensive());
                holder.tvTime.setText(DateUtil.getTimeString(evaluate.getCreated_time(),"yyyy-MM-dd"));

                // Each label template holds a single 0 that replace swaps for the score; for
                // example, a teacher score that prints as 4 gives 教师评分(4星).
                holder.tvTeacherStar.setText("教师评分(0星)".replace("0", String.valueOf(evaluate.getTeache_evaluate())));
                holder.tvCoursesStar.setText("课程评价(0星)".replace("0", String.valueOf(evaluate.getCourse_evaluate())));

                holder.tvPartStar.setText("参与感(0星)".replace("0", String.valueOf(evaluate.getSense_participation())));
                holder.tvUseStar.setText("实用性(0星)".replace("0", String.valueOf(evaluate.getPracticability())));
                holder.tvCompleteStar.setText("完整性(0星)".replace("0", String.valueOf(evaluate.getIntegrality())));

                holder.tvContent.setText(evaluate.getEvaluate_content());

            }
        }

        /**
         * Holds one row's views, bound from list_item_evaluate.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            LinearLayout rootView;

            @Bind(R.id.tvTeacherStar)
            TextView tvTeacherStar;

            @Bind(R.id.tvCoursesStar)
            TextView tvCoursesStar;

            @Bind(R.id.tvPartStar)
            TextView tvPartStar;

            @Bind(R.id.tvUseStar)
            TextView tvUseStar;

            @Bind(R.id.tvCompleteStar)
            TextView tvCompleteStar;

            @Bind(R.id.tvName)
            TextView tvName;

            @Bind(R.id.ratingBar)
            AppCompatRatingBar ratingBar;

            @Bind(R.id.tvTime)
            TextView tvTime;

            @Bind(R.id.tvContent)
            TextView tvContent;

            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivHead;

            ItemViewHolder(View itemView) {
                super(itemView);
                // The row layout's root must be a LinearLayout, or this cast throws.
                rootView = (LinearLayout) itemView;
                // Binding runs in the constructor, so every field is set before
                // onBindItemViewHolder uses it.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
