/*
 * Shows the award records returned by fetchMineAwardList as a paged list with pull-to-refresh and
 * load-more, and lets the user confirm receipt of an item. onCreate builds the list and calls
 * loadAwardList, which fetches a page from offset and then either replaces or extends awardList
 * before notifying the adapter. The refreshing flag picks between these; the refresh, load-more
 * and confirm paths each set it before their call. UUAdapter draws every entry of the shared
 * awardList, and its holder's button leads to confirmReceipt, which on success reloads from offset
 * zero. awardType, set in bindParam, selects both the toolbar title and the request's type.
 */
package com.renritix.study.controllers.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.AwardBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardListActivity extends YCBaseFragmentActivity {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    /**
     * Rows shared by the adapter and the load callbacks; its size is the offset used for the next
     * load-more.
     */
    private List<AwardBean> awardList = new ArrayList<>();
    /**
     * Set in bindParam; value 1 picks the first toolbar title, any other value the second, and it
     * is sent with every list request.
     */
    private int awardType;
    /**
     * Total record count from the last response, compared with awardList's size to choose between
     * the load-more and no-more-data footers.
     */
    private int totalCount;
    /**
     * True makes the next loadAwardList start at offset 0 and replace the list; false makes it
     * append.
     */
    private boolean refreshing;
    /**
     * Offset of the latest request; the success callback reads it to decide whether the page
     * replaces or extends the list.
     */
    int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_award_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(awardType == 1 ? "中奖记录" : "兑换记录");
        }
        setupRecyclerView();
        loadAwardList();
    }

    private void loadAwardList() {
        // During a swipe refresh the spinner already shows progress, so no dialog is opened and
        // progressDialog is null when passed to closeDialog.
        final ProgressDialog progressDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 20 rows loaded, a load-more requests offset 20, while a refresh requests
        // offset 0.
        offset = refreshing ? 0 : awardList.size();
        APIUserRequest.fetchMineAwardList(mContext, offset, awardType, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object response) {
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null response on the first page means no records, so the list is emptied and
                // the empty view shown; a null response on a later page leaves the rows as they
                // are.
                if (null == response && offset == 0) {
                    awardList.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (null == response) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject jsonObject = (JSONObject) response;
                    totalCount = jsonObject.optInt("total_count");
                    JSONArray jsonArray = jsonObject.optJSONArray("award_list");
                    // Parses award_list into AwardBean objects with the shared Gson instance,
                    // using a TypeToken to carry the generic list type.
                    List<AwardBean> tempList = ICGson.getInstance().fromJson(jsonArray.toString(), new TypeToken<List<AwardBean>>() {
                    }.getType());

                    // A first page replaces the old rows instead of appending, so a refresh does
                    // not duplicate them.
                    if (offset == 0) {
                        awardList.clear();
                    }
                    awardList.addAll(tempList);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: total_count 25 with 20 rows shows the load-more footer; the next
                    // page brings the list to 25 rows and switches it to no-more-data.
                    if (awardList.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object httpInfo, Object error) {
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // Failure leaves awardList and the footer unchanged; only the dialog and refresh
                // spinner are cleared before the error is shown.
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }


    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is disabled while the swipe refresh spinner runs, so the list cannot
        // be scrolled during a reload.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        recyclerView.addItemDecoration(new ItemDecoration());

        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The reload is posted to run 500 ms after the gesture; refreshing is set inside
                // the runnable, right before loadAwardList reads it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        loadAwardList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing refreshing makes the offset equal to the current row count, so
                        // the next page is appended.
                        refreshing = false;
                        loadAwardList();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void bindParam(Bundle bundle) {
        // The intent's data URI, when present, overrides the bundle value because it is applied
        // second; parseInt throws NumberFormatException if the type query parameter is missing or
        // not numeric.
        if (null != bundle) {
            awardType = bundle.getInt("type");
        }
        if (null != getIntent().getData()) {
            awardType = Integer.parseInt(getIntent().getData().getQueryParameter("type"));
        }
    }

    /**
     * Adapter over awardList with a single view type; each row shows the award id, status,
     * picture, goods name, description, award type name and formatted creation time.
     */
    public class UUAdapter extends ICRecyclerAdapter {
        /**
         * Status codes compared with AwardBean.getStatus: 0, 1 and 2 map to the three status
         * labels below, and 1 is the completed state that hides the receipt button.
         */
        private int waitingStatus = 0;
        private int completedStatus = 1;
        private int shippingStatus = 2;

        @Override
        public int getBasicItemCount() {
            return awardList.size();
        }

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_award_note, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                final AwardBean awardBean = awardList.get(position);

                itemViewHolder.tvAwardId.setText(String.format("中奖编号：%s", String.valueOf(awardBean.getAward_id())));
                // Any other status value sets no text, so tvStatus keeps whatever text it already
                // had.
                if (waitingStatus == awardBean.getStatus()) {
                    itemViewHolder.tvStatus.setText("待收货");
                } else if (completedStatus == awardBean.getStatus()) {
                    itemViewHolder.tvStatus.setText("已收货");
                } else if (shippingStatus == awardBean.getStatus()) {
                    itemViewHolder.tvStatus.setText("待发货");
                }
                // Completed rows hide the confirm button and show the separator line; every other
                // status does the reverse.
                itemViewHolder.tvTakeGoods.setVisibility((awardBean.getStatus() == completedStatus) ? View.GONE : View.VISIBLE);
                itemViewHolder.line.setVisibility((awardBean.getStatus() == completedStatus) ? View.VISIBLE : View.GONE);
                itemViewHolder.ivPic.setImageURI(Uri.parse(awardBean.getPic()));
                itemViewHolder.tvTitle.setText(awardBean.getGoods_name());
                itemViewHolder.tvAwardDes.setText(awardBean.getDesc());
                itemViewHolder.tvAwardTypeDes.setText(String.format("中奖类型：%s", awardBean.getAward_type_name()));
                // created_time is formatted by DateUtil with the pattern yyyy-MM-dd HH:mm.
                itemViewHolder.tvTime.setText(String.format("中奖时间：%s", DateUtil.getTimeString(awardBean.getCreated_time(), "yyyy-MM-dd HH:mm")));
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvAwardId)
            TextView tvAwardId;
            @Bind(R.id.tvStatus)
            TextView tvStatus;
            @Bind(R.id.ivPic)
            SimpleDraweeView ivPic;
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.tvAwardDes)
            TextView tvAwardDes;
            @Bind(R.id.tvAwardTypeDes)
            TextView tvAwardTypeDes;
            @Bind(R.id.tvTime)
            TextView tvTime;
            @Bind(R.id.line)
            View line;
            @Bind(R.id.tvTakeGoods)
            TextView tvTakeGoods;

            ItemViewHolder(View itemView) {
                super(itemView);
                // The fields are bound before the listener is attached, because tvTakeGoods is
                // null until bind runs.
                ButterKnife.bind(this, itemView);
                tvTakeGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemUtil.showMtrlDialogEvent(mContext, null, "是否确认收货？", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is looked up through getAdapterPosition when the dialog
                                // is confirmed, not captured at bind time, so it follows the
                                // holder's current position in awardList.
                                AwardBean awardBean = awardList.get(getAdapterPosition());
                                confirmReceipt(awardBean.getAward_id());
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Sends the receipt confirmation for awardId behind a progress dialog. On success it shows a
     * toast and reloads from offset 0 so the row shows its new status; on failure it shows the
     * error dialog and leaves the list as it is.
     */
    private void confirmReceipt(int awardId) {
        final ProgressDialog progressDialog = SystemUtil.showCircleProgress(mContext);
        APIUserRequest.confirmAward(mContext, awardId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object response) {
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showToast(mContext, "确认收货完成");
                refreshing = true;
                loadAwardList();
            }

            @Override
            public void onFailure(Object httpInfo, Object error) {
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    /**
     * Spaces rows vertically: each row gets a bottom gap of the margin_8dp dimension, and only the
     * first also gets the same gap on top, so the list's top edge matches the spacing between
     * rows.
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

            // getChildLayoutPosition gives this child's index in the layout, so the top inset
            // applies only to row 0 however far the list is scrolled.
            int position = parent.getChildLayoutPosition(view);
            if (position == 0) {
                outRect.top = (int) getResources().getDimension(R.dimen.margin_8dp);
            }
        }

    }
}
