/*
 * Shows one discussion group: its title, name and member count, a paged list of replies, and ways
 * to post a new reply. loadDetail fetches a page starting at offset, which is 0 when refreshing is
 * set and otherwise the number of replies already held. Its callback fills the header, replaces or
 * extends replies, and tells the list whether more pages exist. UUAdapter draws replies as rows,
 * and taps on the answer button or on a row open one shared ReplyGroupPopup; a dismissal after a
 * successful send reloads from the first page. groupId comes from bindParam and goes into every
 * fetch and reply payload.
 */
package com.renritix.study.controllers.home.classs;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.AskBean;
import com.renritix.study.models.AskDetailBean;
import com.renritix.study.models.GroupBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseGroupDetailActivity extends YCBaseFragmentActivity {


    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;

    @Bind(R.id.empty_view)
    View emptyView;

    @Bind(R.id.tvGroupTitle)
    TextView tvGroupTitle;
    @Bind(R.id.tvGroupName)
    TextView tvGroupName;
    @Bind(R.id.tvDetailAnswerCount)
    TextView tvDetailAnswerCount;
    @Bind(R.id.tvGoAnswer)
    TextView tvGoAnswer;

    private int groupId;// 讨论组的id
    /**
     * Replies shown by UUAdapter, in fetch order; the adapter and the row click handler index into
     * it by adapter position.
     */
    private List<AskDetailBean> replies = new ArrayList<>();
    /**
     * Server-reported number of replies; once replies holds at least this many, the list stops
     * offering more pages.
     */
    private int totalCount;
    /**
     * Created on first use and reused afterwards, so its dismiss listener is installed only once.
     */
    private ReplyGroupPopup replyPopup;
    // true reloads the list from the first page
    private boolean refreshing;
    /**
     * Start index of the page being requested. onSuccess reads its own request's start index to
     * decide whether to replace the list or append to it.
     */
    int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_class_group_detail);
        // Binding must come before setSupportActionBar and initViews, which both use the bound
        // fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initViews();
        // The first load runs with refreshing false and an empty list, so it requests from offset
        // 0 and shows the progress dialog.
        loadDetail();
    }

    private void loadDetail() {
        // The blocking progress dialog appears only while nothing is listed; later pages and
        // refreshes over existing rows load without it, and loading is then null.
        final ProgressDialog loading = replies.size() > 0 ? null
                : SystemUtil.showCircleProgress(mContext);
        offset = refreshing ? 0 : replies.size();
        // The offset is copied into a final local because the shared field can change before the
        // callback runs, for instance when a refresh starts in the meantime.
        final int requestOffset = offset;
        APIClassRequest.fetchGroupDetail(mContext, offset, groupId,
                new ICHttpManager.HttpServiceRequestCallBack() {
                    @Override
                    public void onSuccess(Object tag, Object response) {
                        SystemUtil.closeDialog(mContext, loading);
                        // A null response on the first page shows the empty view instead of rows.
                        if (response == null && requestOffset == 0) {
                            recyclerView.showEmptyView(true);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else if (response == null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            JSONObject data = (JSONObject) response;
                            // optInt yields 0 when total_count is absent.
                            totalCount = data.optInt("total_count");
                            JSONArray arr = data.optJSONArray("reply_list");
                            GroupBean bean = ICGson.getInstance().fromJson(data.optJSONObject("discussion_group").toString(), GroupBean.class);
                            // The template's 0 is replaced by the count, so a total of 12 shows
                            // 回答（12）.
                            tvDetailAnswerCount.setText("回答（0）".replace("0", String.valueOf(totalCount)));
                            showGroupInfo(bean);
                            // Clearing happens only after a response has arrived, so a refresh
                            // keeps the old rows on screen until new data replaces them, and a
                            // first page never stacks onto earlier rows.
                            if (requestOffset == 0) {
                                replies.clear();
                            }
                            if (arr != null && arr.length() != 0) {
                                List<AskDetailBean> list = ICGson.getInstance().fromJson(
                                        arr.toString(), new TypeToken<List<AskDetailBean>>() {
                                        }.getType());
                                replies.addAll(list);
                            }
                            recyclerView.getAdapter().notifyDataSetChanged();
                            // With totalCount 25, holding 20 replies shows the load-more footer,
                            // while holding 25 shows the no-more-data footer.
                            if (replies.size() >= totalCount) {
                                recyclerView.showNoMoreData();
                            } else {
                                recyclerView.showLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Object error) {
                        // On failure replies stay unchanged, so the next load-more request asks
                        // for the same start index again.
                        SystemUtil.closeDialog(mContext, loading);
                        SystemUtil.showFailureDialog(mContext, error);
                    }
                });

    }

    private void showGroupInfo(GroupBean bean) {
        tvGroupTitle.setText(bean.getTitle());
        // Appends the member count to the group name in full-width brackets, so a group with 30
        // students reads as its name followed by （30人）.
        tvGroupName.setText(String.format("%s%s", bean.getGroup_name(), "（0人）".replace("0", String.valueOf(bean.getStudent_count()))));
    }

    private void initViews() {
        tvGoAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering the group sends reply_id 0; tapping a row sends that reply's own id
                // instead.
                JSONObject jo = new JSONObject();
                try {
                    jo.put("group_id", groupId);
                    jo.put("reply_id", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showReplyPopup("回复讨论组", jo);
            }
        });


        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // The page fetch is deferred by 500 ms, and refreshing is cleared first so
                // loadDetail continues from replies.size() rather than restarting at 0.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        loadDetail();
                    }
                }, 500);
            }
        });

    }

    @Override
    protected void bindParam(Bundle arguments) {
        // Without arguments, or without a group_id key, groupId stays 0, and that 0 is what the
        // fetch and the reply payloads carry.
        if (arguments != null) {
            groupId = arguments.getInt("group_id");
        }
    }

    public class UUAdapter extends ICRecyclerAdapter {

        /**
         * Every row uses the same layout, so a single view type suffices.
         */
        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return replies.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_class_ask_detail, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder uuHolder = (ItemViewHolder) holder;
                AskDetailBean bean = replies.get(position);
                AskBean replyer = bean.getReplyer();
                AskBean reply_to = bean.getReply_to();
                uuHolder.ivHead.setImageURI(Uri.parse(replyer.getAvatar()));
                uuHolder.tvAskerName.setText(replyer.getNickname());
                uuHolder.tvAskTime.setText(replyer.getTime_str());
                uuHolder.tvContent.setText(replyer.getContent());
                // Both branches set visibility because holders are recycled: a row without
                // reply_to would otherwise keep the quoted block of the reply it showed before.
                if (reply_to != null) {
                    uuHolder.lyReplyer.setVisibility(View.VISIBLE);
                    uuHolder.tvReplyerName.setText(reply_to.getNickname());
                    uuHolder.tvReplyerContent.setText(reply_to.getContent());
                } else {
                    uuHolder.lyReplyer.setVisibility(View.GONE);
                }
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvAskerName)
            TextView tvAskerName;
            @Bind(R.id.tvAskTime)
            TextView tvAskTime;
            @Bind(R.id.tvContent)
            TextView tvContent;
            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivHead;
            @Bind(R.id.lyReplyer)
            View lyReplyer;
            @Bind(R.id.tvReplyerName)
            TextView tvReplyerName;
            @Bind(R.id.tvReplyerContent)
            TextView tvReplyerContent;
            /**
             * Holds the row root cast to LinearLayout, so the row layout's root must stay a
             * LinearLayout or the constructor throws ClassCastException.
             */
            LinearLayout itemLayout;

            ItemViewHolder(View v) {
                super(v);
                itemLayout = (LinearLayout) v;
                ButterKnife.bind(this, v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind time, so
                        // it stays correct after insertions; NO_POSITION, seen while the row is
                        // being removed or a layout pass is pending, is ignored.
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        AskDetailBean bean = replies.get(pos);
                        String nick = bean.getReplyer().getNickname();
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("group_id", groupId);
                            jo.put("reply_id", bean.getReply_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showReplyPopup("回复" + nick, jo);
                    }
                });
            }
        }

    }

    private void showReplyPopup(String hint, JSONObject jsonValue) {
        // On the first call the popup is built with this hint and payload; later calls only swap
        // them in through setParams.
        if (replyPopup == null) {
            replyPopup = (ReplyGroupPopup) new ReplyGroupPopup(mContext, hint, jsonValue).
                    setAnimationStyle(R.style.BottomShowPopAnim).createPopup();
            replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A reply that went through reloads the list from the first page so the new
                    // reply appears; the flag is then reset so that a later dismissal without
                    // sending does not reload again.
                    if (replyPopup.isRequestSuccess) {
                        refreshing = true;
                        loadDetail();
                    }
                    replyPopup.isRequestSuccess = false;
                }
            });
        } else {
            replyPopup.setParams(hint, jsonValue);
        }
        replyPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
