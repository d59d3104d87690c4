/*
 * Shows a paged list of the user's questions with pull-to-refresh and load-more, and offers a
 * reply popup for posting a new question. loadQuests is the only fetch path, and every trigger
 * feeds it: the first view creation, refresh, load-more, RESULT_OK from the detail screen, and a
 * successful popup submit. The quests list, offset and reloadFromStart are shared between the
 * loader and the adapter. reloadFromStart decides whether a fetch replaces the list or appends to
 * it. setArguments must run before onCreateView, because setupRecyclerView and the adapter read
 * isUserCenterInto.
 */
package com.renritix.study.controllers.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.QuestDetailActivity;
import com.renritix.study.controllers.home.classs.ReplyPopup;
import com.renritix.study.models.AskBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIAskRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineQuestFragment extends YCBaseFragment {
    @Bind(R.id.recycler_view) ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view) View emptyView;
    @Bind(R.id.tvGoAnswer) View tvGoAnswer;
    /**
     * These five fields are filled only by setArguments. Keys absent from the bundle leave the
     * ints at 0 and the flag false.
     */
    private boolean isUserCenterInto;
    private int subId;
    private int subType;
    private int supId;
    private int supType;

    /**
     * This list is the adapter's only data source. Each row position indexes straight into it.
     */
    private List<AskBean> quests = new ArrayList<>();
    /**
     * totalCount comes from the latest successful response. offset is the start index of the
     * request in flight, and the callback reads it to decide whether to clear the list.
     */
    private int totalCount, offset;
    private ReplyPopup replyPopup;
    /**
     * When true, the next load starts from index 0. Only onLoadMore sets it back to false, so once
     * set it stays set through later reloads.
     */
    private boolean reloadFromStart;

    public MineQuestFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_quest, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        // The fetch runs after setupRecyclerView, because its callback calls
        // recyclerView.getAdapter().
        loadQuests();
        setupGoAnswerClick();
        return view;
    }

    private void setupGoAnswerClick() {
        tvGoAnswer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showReplyPopup("来提一个吧~", true);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a started activity, such as QuestDetailActivity opened with request
        // code 0, triggers a full reload from index 0.
        if(resultCode == Activity.RESULT_OK){
            reloadFromStart = true;
            loadQuests();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // A null bundle leaves the earlier field values unchanged, and super still receives null.
        if (args != null) {
            isUserCenterInto = args.getBoolean("isUserCenterInto", false);
            subId = args.getInt("sub_id");
            subType = args.getInt("sub_type");
            supId = args.getInt("sup_id");
            supType = args.getInt("sup_type");
        }
        super.setArguments(args);
    }

    private void loadQuests() {
        ProgressDialog loadingDialog = null;
        // During a pull-to-refresh, the swipe spinner already shows progress, so no dialog is
        // opened. The dialog stays null, and closeDialog receives null.
        if (!swipeRefreshLayout.isRefreshing()) {
            loadingDialog = SystemUtil.showCircleProgress(mContext);
        }
        // Example: with 20 questions loaded and reloadFromStart false, the offset is 20 and the
        // page is appended. With reloadFromStart true, the offset is 0 and the list is replaced.
        offset = reloadFromStart ? 0 : quests.size();
        // This copy exists because the anonymous callback can capture only a final or effectively
        // final local.
        final ProgressDialog dialog = loadingDialog;
        APIAskRequest.fetchUserQuests(mContext, offset, supId, supType, subId, subType, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object response) {
                SystemUtil.closeDialog(mContext, dialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null response means no page data. At offset 0 the empty view is shown;
                // otherwise the list is only redrawn.
                if (response == null && offset == 0) {
                    quests.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (response == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject replyObject = (JSONObject) response;
                    totalCount = replyObject.optInt("total_count");
                    JSONArray jsonArray = replyObject.optJSONArray("quest_list");
                    List<AskBean> temp = ICGson.getInstance().fromJson(jsonArray.toString(),
                            new TypeToken<List<AskBean>>() {
                            }.getType());
                    // At offset 0, the previous contents are dropped before the new page is added.
                    // Otherwise the page is appended after the existing items.
                    if (offset == 0) {
                        quests.clear();
                    }
                    quests.addAll(temp);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: with totalCount 25, pages of 20 and then 5 bring the list size to
                    // 25, so the list shows no more data. After only 20, it offers load more.
                    if (quests.size() >= totalCount){
                        recyclerView.showNoMoreData();
                    }else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object httpInfo, Object error) {
                // On failure the list and offset are left as they are, so the next load-more asks
                // for the same offset again.
                SystemUtil.closeDialog(mContext, dialog);
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void setupRecyclerView() {
        // In user-center mode, the go-answer button is hidden, so the reply popup cannot be opened
        // from this list.
        if (isUserCenterInto){
            tvGoAnswer.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // Blocks scrolling while a refresh is running, so the list cannot move under a
                // reload that will replace it.
                return !swipeRefreshLayout.isRefreshing();
            }
        };
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemDecoration());
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override public void onRefresh() {
                super.onRefresh();
                // The reload starts 500 ms after the refresh gesture. It sets reloadFromStart just
                // before loading, so the fetch uses offset 0.
                recyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        reloadFromStart = true;
                        loadQuests();
                    }
                }, 500);
            }

            @Override public void onLoadMore() {
                super.onLoadMore();
                // This branch sets reloadFromStart to false, so the fetch uses the current list
                // size as the offset and appends the results.
                recyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        reloadFromStart = false;
                        loadQuests();
                    }
                }, 500);
            }
        });
    }

    public class UUAdapter extends ICRecyclerAdapter {
        @Override
        public int getBasicItemViewType(int position) {
            // All rows share a single view type, since every row uses the same
            // list_item_mine_quest layout.
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return quests.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mine_quest, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder vh = (ItemViewHolder) holder;
                AskBean askBean = quests.get(position);
                if (isUserCenterInto){
                    // The "0" in the template is replaced before the count is inserted, so only
                    // the placeholder changes. For example, a reply_count of 12 gives a count of
                    // 12 in the text.
                    vh.tvAnswerCount.setText("我的提问（共0个回答）".replace("0", String.valueOf(askBean.getReply_count())));
                    vh.tvSource.setText(String.format("来源：%s", askBean.getSource_str()));
                } else {
                    vh.tvAnswerCount.setText("我的提问");
                    // isUserCenterInto is fixed for the fragment's lifetime, so a reused holder
                    // never needs tvSource made visible again.
                    vh.tvSource.setVisibility(View.GONE);
                }
                vh.tvAskTime.setText(askBean.getTime_str());
                vh.tvContent.setText(askBean.getContent());
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvSource) TextView tvSource;
            @Bind(R.id.tvAnswerCount) TextView tvAnswerCount;
            @Bind(R.id.tvAskTime) TextView tvAskTime;
            @Bind(R.id.tvContent) TextView tvContent;

            ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps open the detail screen only in user-center mode. It is
                                // started for a result, so RESULT_OK leads back to
                                // onActivityResult and a full reload.
                                if (isUserCenterInto){
                                    AskBean bean = quests.get(getAdapterPosition());
                                    if (bean == null
                                            || bean.getQuest_id() == 0) {
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, QuestDetailActivity.class);
                                    intent.putExtra("quest_id", bean.getQuest_id());
                                    startActivityForResult(intent, 0);
                                }
                            }
                        }
                );
            }
        }

    }

    private void showReplyPopup(String hintContent, boolean show) {
        // The popup receives the same sup/sub ids and types that this fragment got through
        // setArguments.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sup_type", supType);
            jsonObject.put("sup_id", supId);
            jsonObject.put("sub_id", subId);
            jsonObject.put("sub_type", subType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The popup is built once and reused. Later calls only replace its hint, parameters and
        // show flag.
        if (replyPopup == null) {
            replyPopup = (ReplyPopup) new ReplyPopup(mContext, hintContent, jsonObject, show)
                    .setAnimationStyle(R.style.BottomShowPopAnim)
                    .createPopup();
            replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The list is reloaded from index 0 only after a submit that the popup marked
                    // as successful. The flag is then cleared, so a later dismissal without a
                    // submit does not reload.
                    if (replyPopup.isRequestSuccess) {
                        //提交成功，替换数据
                        reloadFromStart = true;
                        loadQuests();
                    }
                    replyPopup.isRequestSuccess = false;
                }
            });
        } else {
            replyPopup.setParams(hintContent, jsonObject, show);
        }
        // The popup is anchored at the bottom of this fragment's root view, which is null before
        // onCreateView returns.
        replyPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adds a margin_8dp gap below each row and no offset on the other three sides.
     */
    protected class ItemDecoration extends RecyclerView.ItemDecoration {
        public ItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = (int) getResources().getDimension(R.dimen.margin_8dp);
        }
    }
}
