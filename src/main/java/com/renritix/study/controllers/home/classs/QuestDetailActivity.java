/*
 * Shows one question with a paged list of its replies, and lets the user reply to the question or
 * to any reply. loadQuestDetail requests a page starting at loadOffset. MyHttpRequestCallback
 * fills the question header, then replaces or extends replyList and switches the list footer
 * between load-more and no-more-data. UUAdapter draws replyList directly. Clicks on the answer
 * label or on a row open a single shared ReplyPopup. When that popup is dismissed after a
 * successful send, the list reloads from offset 0, and leaving the screen then reports RESULT_OK.
 */
package com.renritix.study.controllers.home.classs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIAskRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestDetailActivity extends YCBaseFragmentActivity {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.tvAskerName)
    TextView tvAskerName;
    @Bind(R.id.tvDetailAnswerCount)
    TextView tvDetailAnswerCount;
    @Bind(R.id.tvAskTime)
    TextView tvAskTime;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvGoAnswer)
    TextView tvGoAnswer;
    @Bind(R.id.ivUserHead)
    SimpleDraweeView ivHead;
    /**
     * This list backs UUAdapter. The adapter reads it by position, so it must only be changed
     * before notifyDataSetChanged is called.
     */
    private List<AskDetailBean> replyList = new ArrayList<>();
    /**
     * The server's total reply count. It decides whether more pages remain.
     */
    private int totalCount;
    /**
     * When true, the next load starts at offset 0 and replaces the list. Only onLoadMore sets it
     * back to false.
     */
    private boolean reloadFromStart;
    /**
     * Becomes true after the first successful reply and is never cleared. It makes both exit paths
     * return RESULT_OK.
     */
    private boolean replySent;
    /**
     * The offset of the latest request. The callback reads this field when the response arrives,
     * not a copy taken when the request was made.
     */
    int loadOffset;
    private int questId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_class_ask_detail);
        // Binding must come before setSupportActionBar and setupViews, because both use the bound
        // fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupViews();
        loadQuestDetail();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only once a reply has been sent. Otherwise no result is set here.
        if(replySent){
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button leaves the screen just like back does, and the event is still
        // passed on to super.
        if (item.getItemId() == android.R.id.home) {
            if(replySent){
                setResult(RESULT_OK);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadQuestDetail() {
        // The blocking progress dialog appears only while the list is empty. Paging and reloads
        // with rows already shown run without it.
        ProgressDialog loadingDialog = replyList.size() > 0 ? null : SystemUtil.showCircleProgress(mContext);
        // For example, with 20 replies already held and reloadFromStart false, the next page is
        // requested from offset 20. After a reply is sent, the request uses offset 0.
        loadOffset = reloadFromStart ? 0 : replyList.size();
        APIAskRequest.fetchQuestDetail(mContext, loadOffset, questId, new MyHttpRequestCallback(loadingDialog));
    }

    /**
     * Holds the dialog, which may be null, for one request and closes it when the request succeeds
     * or fails.
     */
    private class MyHttpRequestCallback implements ICHttpManager.HttpServiceRequestCallBack{

        private Dialog mDialog;

        public MyHttpRequestCallback(Dialog dialog){
            mDialog = dialog;
        }

        @Override
        public void onSuccess(Object tag, Object data) {
            SystemUtil.closeDialog(mContext, mDialog);
            // Null data on the first page shows the empty view. On a later page the items already
            // shown are kept.
            if(data == null && loadOffset == 0){
                recyclerView.showEmptyView(true);
                recyclerView.getAdapter().notifyDataSetChanged();
                return;
            }else if(data == null){
                recyclerView.getAdapter().notifyDataSetChanged();
                return;
            }

            // The question header is refreshed on every page, not only the first.
            JSONObject jsonObject = (JSONObject) data;
            totalCount = jsonObject.optInt("total_count");
            JSONArray jsonArray = jsonObject.optJSONArray("reply_list");
            AskBean askBean = ICGson.getInstance().fromJson(jsonObject.optJSONObject("quest").toString(), AskBean.class);
            showQuest(askBean);

            // An empty page ends paging and returns here, before the count label is updated.
            if(jsonArray == null || jsonArray.length() == 0){
                recyclerView.showEmptyView(true);
                recyclerView.showNoMoreData();
                recyclerView.getAdapter().notifyDataSetChanged();
                return;
            }

            // The label's template contains one 0, which is replaced by totalCount. For example,
            // 12 becomes a label ending in （12）.
            tvDetailAnswerCount.setText("回答（0）".replace("0", String.valueOf(totalCount)));
            List<AskDetailBean> newList = ICGson.getInstance().fromJson(jsonArray.toString(), new TypeToken<List<AskDetailBean>>() {
            }.getType());
            // Offset 0 means a fresh load or a reload after replying, so the old rows are dropped
            // instead of being duplicated.
            if (loadOffset == 0) {
                replyList.clear();
            }
            replyList.addAll(newList);
            recyclerView.getAdapter().notifyDataSetChanged();
            // For example, with totalCount 25: after the first 20 rows load, the footer shows
            // load-more. After the next 5, it shows no-more-data.
            if (replyList.size() >= totalCount) {
                recyclerView.showNoMoreData();
            } else {
                recyclerView.showLoadMore();
            }
        }

        @Override
        public void onFailure(Object tag, Object error) {
            SystemUtil.closeDialog(mContext, mDialog);
            SystemUtil.showFailureDialog(mContext, error);
        }
    }

    /**
     * Fills the header from the question object. The activity's bound fields must already be set.
     */
    private void showQuest(AskBean askBean) {
        ivHead.setImageURI(Uri.parse(askBean.getAvatar()));
        tvAskerName.setText(askBean.getAuthor());
        tvAskTime.setText(askBean.getTime_str());
        tvContent.setText(askBean.getContent());
    }

    /**
     * Null until the first showReplyPopup call. After that, one instance is reused for every reply
     * target.
     */
    private ReplyPopup replyPopup;

    private void setupViews() {
        tvAskerName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_primary));
        // Replying to the question itself sends reply_id 0. Row clicks send the clicked reply's id
        // instead.
        tvGoAnswer.setOnClickListener(v -> {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("quest_id", questId);
                        json.put("reply_id", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showReplyPopup("回复" + tvAskerName.getText().toString(), false, json);
                }
        );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new UUAdapter());
        // The divider's thickness is the space_0_5 dimension truncated to whole pixels.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // The next page is requested 500 ms later. reloadFromStart is cleared first, so
                // the page is appended rather than replacing the list.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadFromStart = false;
                        loadQuestDetail();
                    }
                }, 500);
            }
        });
    }

    /**
     * Has a single view type, and reads rows straight from the activity's replyList.
     */
    public class UUAdapter extends ICRecyclerAdapter {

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
            LinearLayout rootLayout;

            /**
             * The root view must be a LinearLayout or this cast fails. The click handler reads the
             * position on each click, so a recycled holder always acts on its current row.
             */
            ItemViewHolder(View convertView) {
                super(convertView);
                rootLayout = (LinearLayout) convertView;
                ButterKnife.bind(this, convertView);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION appears when the row is no longer bound to a data position.
                        // Without this check, replyList.get would be called with -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        AskDetailBean askBean = replyList.get(getAdapterPosition());
                        String replyer = askBean.getReplyer().getNickname();
                        JSONObject json = new JSONObject();
                        try {
                            json.put("quest_id", questId);
                            json.put("reply_id", askBean.getReply_id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showReplyPopup("回复" + replyer, false, json);
                    }
                });
            }
        }

        @Override
        public int getBasicItemCount() {
            return replyList.size();
        }

        @Override
        public int getBasicItemViewType(int position) {
            // Every reply row uses view type 0.
            return 0;
        }


        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_ask_detail, parent, false);
            return new ItemViewHolder(convertView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ItemViewHolder rows are filled. Any other holder the base adapter passes in is
            // left as it is.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                AskDetailBean askDetailBean = replyList.get(position);
                AskBean askBean = askDetailBean.getReplyer();
                AskBean replyBean = askDetailBean.getReply_to();

                itemViewHolder.ivHead.setImageURI(Uri.parse(askBean.getAvatar()));
                itemViewHolder.tvAskerName.setText(askBean.getNickname());
                itemViewHolder.tvAskTime.setText(askBean.getTime_str());
                itemViewHolder.tvContent.setText(askBean.getContent());
                // Visibility is set in both branches because holders are recycled. Without the
                // GONE branch, a row with no reply_to would still show the previous row's quoted
                // reply.
                if(replyBean != null){
                    itemViewHolder.lyReplyer.setVisibility(View.VISIBLE);
                    itemViewHolder.tvReplyerName.setText(replyBean.getNickname());
                    itemViewHolder.tvReplyerContent.setText(replyBean.getContent());
                }else{
                    itemViewHolder.lyReplyer.setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    protected void bindParam(Bundle bundle) {
        // A null bundle leaves questId at 0.
        if (null != bundle) {
            questId = bundle.getInt("quest_id");
        }
    }

    /**
     * The first call builds the popup and registers the dismiss listener once. Later calls only
     * swap the hint, params and isQuestion on the same instance before showing it at the bottom of
     * the window.
     */
    private void showReplyPopup(String hint, boolean isQuestion, JSONObject params) {
        if(replyPopup == null){
            replyPopup = (ReplyPopup) new ReplyPopup(mContext, hint, params, isQuestion)
                    .setAnimationStyle(R.style.BottomShowPopAnim)
                    .createPopup();
            replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A successful send marks the screen as changed and reloads replies from
                    // offset 0.
                    if(replyPopup.isRequestSuccess){
                        replySent = true;
                        reloadFromStart = true;
                        loadQuestDetail();
                    }
                    // The flag is cleared on every dismiss, so closing the popup later without
                    // sending does not trigger another reload.
                    replyPopup.isRequestSuccess = false;
                }
            });
        }else{
            replyPopup.setParams(hint, params, isQuestion);
        }

        replyPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
