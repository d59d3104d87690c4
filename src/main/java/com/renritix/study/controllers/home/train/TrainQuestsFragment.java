/*
 * Shows the questions of one training project as a paged list with pull-to-refresh, load-more and
 * a way to ask a new question. Every load goes through loadQuests, which runs from fetchData when
 * the list is empty, from the refresh and load-more handlers, from a RESULT_OK activity result and
 * from the dismissal of an ask popup whose post succeeded. The shared isRefresh flag decides
 * whether a page replaces or extends the list. The adapter reads the quests list directly: once
 * data arrives, its first element is a null placeholder shown as an ask prompt row, and each later
 * element is a question row.
 */
package com.renritix.study.controllers.home.train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.renritix.study.controllers.home.classs.QuestDetailActivity;
import com.renritix.study.controllers.home.classs.ReplyPopup;
import com.renritix.study.models.AskBean;
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIAskRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainQuestsFragment extends YCBaseTabFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Read in setArguments. Both loadQuests and showReplyPopup use its project id, so the
     * arguments must carry it before either runs.
     */
    private ProjectBean trainBean;

    /**
     * Built on first use and then reused, so its dismiss listener is attached only once.
     */
    private ReplyPopup replyPopup;

    /**
     * Offset sent with the latest request; onSuccess reads it to tell a first page (0) from a
     * later one.
     */
    int loadOffset;

    /**
     * Set just before each loadQuests call; true means the next page replaces the list instead of
     * extending it.
     */
    private boolean isRefresh;

    /**
     * Server-reported total from the latest page, compared with the held question count to choose
     * the footer.
     */
    private int totalCount;

    /**
     * Backs the adapter directly. After a page with data, index 0 holds null, so the size is one
     * more than the number of questions.
     */
    private List<AskBean> quests = new ArrayList<>();

    public TrainQuestsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields must be bound before initRecyclerView, which uses all three.
        View view = inflater.inflate(R.layout.fragment_class_ask, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        // The project is read as soon as arguments are set, before any view exists.
        if (args != null) {
            trainBean = (ProjectBean) args.getSerializable("trainBean");
        }
        super.setArguments(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK result, such as a return from the question detail screen, reloads the
        // first page; other results leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            isRefresh = true;
            loadQuests();
        }

    }

    /**
     * Fetches one page. When isRefresh is true it requests offset 0 and replaces the list;
     * otherwise it appends from the number of questions held.
     */
    private void loadQuests() {

        // The blocking progress dialog appears only when the swipe layout is not already
        // refreshing, since that layout shows its own spinner; otherwise progress is null.
        ProgressDialog progress = swipeRefreshLayout.isRefreshing() ? null :
                SystemUtil.showCircleProgress(mContext);
        // The leading null row, once added, is not a server item, so it is not counted.
        loadOffset = isRefresh ? 0 : Math.max(quests.size() - 1, 0);
        // For example, a null row plus 20 questions gives offset 20 on load more, and an empty
        // list gives max(-1, 0) = 0. The type value 2 is also sent as sup_type when asking.
        APIAskRequest.fetchQuestList(mContext, loadOffset, trainBean.getProject_id(), 2,
                new ICHttpManager.HttpServiceRequestCallBack() {
                    @Override
                    public void onSuccess(Object tag, Object data) {
                        SystemUtil.closeDialog(mContext, progress);
                        swipeRefreshLayout.setRefreshing(false);

                        if (data == null && loadOffset == 0) {//首次加载无数据，显示空视图
                            // Clearing drops rows left from before, so a refresh that returns
                            // nothing shows only the empty view.
                            quests.clear();
                            recyclerView.showEmptyView(true);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else if (data == null) {
                            // A null response on a later page keeps the held questions and only
                            // redraws; the footer is not switched.
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {

                            JSONObject jsonObject = (JSONObject) data;
                            // optInt gives 0 when total_count is absent, which makes any page
                            // count as the last one below.
                            totalCount = jsonObject.optInt("total_count");
                            JSONArray jsonArray = jsonObject.optJSONArray("quest_list");

                            List<AskBean> pageQuests = ICGson.getInstance().fromJson(
                                    jsonArray.toString(), new TypeToken<List<AskBean>>() {
                                    }.getType());

                            // A first page rebuilds the list with the null placeholder at index 0,
                            // which the adapter renders as the ask prompt row.
                            if (loadOffset == 0) {
                                quests.clear();
                                quests.add(null);
                            }
                            quests.addAll(pageQuests);

                            recyclerView.getAdapter().notifyDataSetChanged();

                            // The load-more footer stays visible only while fewer questions (rows
                            // but the null one) are held than the server reports.
                            if (quests.size() - 1 >= totalCount) {
                                // For example, with total_count 25, a first page of 20 gives 21
                                // rows and 20 < 25, so load more stays. A second page of 5 gives
                                // 26 rows and 25 >= 25, so the footer reports no more data.
                                recyclerView.showNoMoreData();
                            } else {
                                recyclerView.showLoadMore();
                            }

                        }


                    }

                    @Override
                    public void onFailure(Object tag, Object data) {
                        // A failure leaves the held questions unchanged; only the spinner and
                        // dialog are cleared before the error dialog is shown.
                        swipeRefreshLayout.setRefreshing(false);
                        SystemUtil.closeDialog(mContext, progress);
                        SystemUtil.showFailureDialog(mContext, data);
                    }
                });
    }

    private void initRecyclerView() {
        //刷新时禁止列表滚动
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // The swipe state is read on every scroll check, so scrolling unlocks as soon as a
                // callback calls setRefreshing(false).
                return !swipeRefreshLayout.isRefreshing();
            }
        };

        // The adapter has no copy of the data, so each change to quests is followed by
        // notifyDataSetChanged in loadQuests.
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true,
                (int) getResources().getDimension(R.dimen.space_0_5)));
        // This view appears when loadQuests calls showEmptyView(true) after a first load that
        // returned no data.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Each handler sets isRefresh inside its delayed runnable, right before loadQuests
                // reads it, so the flag matches the request that is actually sent after the 500 ms
                // wait.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        loadQuests();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Loading more uses isRefresh = false, so the offset equals the number of questions held.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        loadQuests();
                    }
                }, 500);
            }
        });

        // tvAsk sits inside the empty view, so a question can be asked even when the list has no
        // rows.
        emptyView.findViewById(R.id.tvAsk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyPopup("\u6765\u63d0\u4e00\u4e2a\u5427~", true);
            }
        });


    }

    /**
     * Opens the bottom popup for posting a question on the current project. A successful post
     * reloads the list from the top when the popup closes.
     */
    private void showReplyPopup(String hint, boolean isAskQuest) {

        JSONObject params = new JSONObject();
        try {
            // sup_type 2 and sup_id go with the post; they are the same type value and project id
            // that fetchQuestList receives.
            params.put("sup_type", 2);
            params.put("sup_id", trainBean.getProject_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the first call creates the popup and attaches the listener; later calls swap the
        // hint, params and mode on the existing popup.
        if (replyPopup == null) {
            replyPopup = (ReplyPopup) new ReplyPopup(mContext, hint, params, isAskQuest)
                    .setAnimationStyle(R.style.BottomShowPopAnim)
                    .createPopup();
            replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (replyPopup.isRequestSuccess) {
                        isRefresh = true;
                        loadQuests();
                    }
                    // The flag is reset after the check, so a later dismissal without a successful
                    // post does not reload again.
                    replyPopup.isRequestSuccess = false;
                }
            });
        } else {
            replyPopup.setParams(hint, params, isAskQuest);
        }
        // getView() is the fragment root, so the popup opens at the bottom of the window that
        // holds this fragment.
        replyPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void fetchData() {
        //如果有数据，则不加载数据
        if (quests.size() == 0) {
            // loadQuests uses mContext to show progress and send the request, so it only runs once
            // a context exists.
            if (mContext != null) {
                loadQuests();
            }
        }
    }

    /**
     * Renders one row per element of quests: the null at position 0 becomes the ask prompt and
     * every other element becomes a question row.
     */
    public class UUAdapter extends ICRecyclerAdapter {


        @Override
        public int getBasicItemViewType(int position) {
            // Using the position as the view type gives each position its own type, so only
            // position 0 maps to the ask row, and a holder is reused only at the position it was
            // made for.
            return position;
        }

        @Override
        public int getBasicItemCount() {
            // The count includes the null placeholder, so the ask row takes up one row.
            return quests.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Type 0 is position 0, the null placeholder, which gets the ask prompt layout.
            if (viewType == 0) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ask, parent, false);
                holder = new ItemAskHolder(itemView);

            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_ask, parent, false);
                holder = new ItemViewHolder(itemView);
            }

            return holder;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Ask rows are not bound here, so the null at position 0 is never read.
            if (holder instanceof ItemViewHolder) {

                ItemViewHolder h = (ItemViewHolder) holder;

                AskBean askBean = quests.get(position);
                h.tvAskerName.setText(askBean.getAuthor());
                // Each 0 in the template is replaced by the reply count, so a count of 12 puts 12
                // where the 0 stood.
                h.tvAnswerCount.setText("\u51710\u4e2a\u56de\u7b54".replace("0", String.valueOf(askBean.getReply_count())));
                h.tvAskTime.setText(askBean.getTime_str());
                h.tvContent.setText(askBean.getContent());
                h.ivAuthorHead.setImageURI(Uri.parse(askBean.getAvatar()));

            }

        }


        class ItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * Set from the row root, so list_item_class_ask must have a LinearLayout root or the
             * cast fails.
             */
            LinearLayout itemLayout;

            @Bind(R.id.tvAskerName)
            TextView tvAskerName;
            @Bind(R.id.tvAnswerCount)
            TextView tvAnswerCount;
            @Bind(R.id.tvAskTime)
            TextView tvAskTime;
            @Bind(R.id.tvContent)
            TextView tvContent;
            @Bind(R.id.ivAuthorHead)
            SimpleDraweeView ivAuthorHead;

            ItemViewHolder(View itemView) {
                super(itemView);
                itemLayout = (LinearLayout) itemView;
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click that arrives while the row has no adapter position, for example
                        // during removal, is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        AskBean quest = quests.get(getAdapterPosition());
                        // Rows whose quest id is 0 open nothing.
                        if (quest != null && quest.getQuest_id() != 0) {
                            Intent intent = new Intent(mContext, QuestDetailActivity.class);
                            intent.putExtra("quest_id", quest.getQuest_id());
                            // The activity is started with request code 0. A RESULT_OK return
                            // reaches onActivityResult and reloads the first page.
                            startActivityForResult(intent, 0);
                        }
                    }
                });

            }
        }

        class ItemAskHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivUserHead;

            ItemAskHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // The avatar is set once when the holder is created, not on bind, so it keeps the
                // user's avatar as it was at that moment.
                ivUserHead.setImageURI(Uri.parse(User.getUser().getUser_info().getAvatar()));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same hint and ask mode as the link in the empty view.
                        showReplyPopup("\u6765\u63d0\u4e00\u4e2a\u5427~", true);
                    }
                });

            }
        }

    }
}
