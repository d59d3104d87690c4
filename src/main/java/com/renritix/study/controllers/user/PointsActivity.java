/*
 * Shows the signed-in user's header (avatar, name, point total) above a paged list of point
 * records. onCreate binds views, sets up the recycler with load-more, fills the header from the
 * locally held User, then requests the first page. loadPoints picks an offset from the reloading
 * flag and the current list size. Its callback then merges the returned page into points, the list
 * the adapter reads, and compares the size with total_count to show either the load-more or the
 * no-more footer. Scrolling to the end triggers another loadPoints after a 500 ms delay.
 */
package com.renritix.study.controllers.user;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.PointsBean;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Project: renritix
 * Package: com.renritix.study.controllers.user
 * ━━━━━━━━━━━━━━━━━━━━━
 */
public class PointsActivity extends YCBaseFragmentActivity {


    /*===========================================================================*
     * Resource IDs
     *===========================================================================*/
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.empty_view)
    View emptyView;

    @Bind(R.id.ivUserHead)
    SimpleDraweeView ivHead;

    @Bind(R.id.tvPoints)
    TextView tvPoints;

    @Bind(R.id.tvName)
    TextView tvName;

    /*===========================================================================*
     * Instance Variables
     *===========================================================================*/
    private List<PointsBean> points = new ArrayList<>();

    /**
     * When true, the next loadPoints starts at offset 0 instead of the current list size; the
     * load-more handler sets it to false before each load.
     */
    private boolean reloading;
    /**
     * Record total reported by the last successful response; compared with points.size() to decide
     * whether more pages remain.
     */
    private int totalCount;
    /**
     * Start index of the latest request; the callback reads it to choose between replacing and
     * appending the list.
     */
    int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        // Must follow setContentView so the bound views exist; initRecyclerView then runs before
        // loadPoints so the adapter is set before the callback calls getAdapter().
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initRecyclerView();
        bindUserInfo();
        loadPoints();
    }

    @Override
    protected void bindParam(Bundle extras) {

    }

    /*===========================================================================*
     * Methods
     *===========================================================================*/
    //页面加载个人积分详情
    private void loadPoints() {
        //判断是否是下拉刷新或上拉加载更多;是则不显示加载框
        final ProgressDialog loadingDialog = points.size() > 0 ? null : SystemUtil.showCircleProgress(mContext);
        // On first launch points is empty and reloading is false, so offset is 0; with 20 records
        // loaded and reloading false, offset is 20.
        offset = reloading ? 0 : points.size();
        APIUserRequest.fetchPointsDetail(mContext, offset, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object response) {
                SystemUtil.closeDialog(mContext, loadingDialog);
                // A null response at offset 0 means there are no records at all, so the empty view
                // is shown; a null response on a later page leaves the list as it is.
                if (response == null && offset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (response == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject result = (JSONObject) response;
                    // optInt yields 0 when total_count is missing, which makes points.size() >=
                    // totalCount true and shows the no-more footer.
                    totalCount = result.optInt("total_count");
                    JSONArray data = result.optJSONArray("point_records");
                    // A missing point_records array is treated as an empty page, so Gson parses
                    // "[]" into an empty list.
                    if (data == null)
                        data = new JSONArray();
                    List<PointsBean> page = ICGson.getInstance().fromJson(data.toString(), new TypeToken<List<PointsBean>>() {
                    }.getType());
                    // Offset 0 replaces the list, any other offset appends. Example: total_count
                    // 25 and pages of 10, 10 and 5 give sizes 10 and 20 (load more), then 25 (no
                    // more data).
                    if (offset == 0) {
                        points.clear();
                    }
                    points.addAll(page);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    //判断是否载入完毕
                    if (points.size() >= totalCount)
                        recyclerView.showNoMoreData();
                    else
                        recyclerView.showLoadMore();
                }
            }

            @Override
            public void onFailure(Object httpInfo, Object error) {
                // The dialog is closed on failure too, and the list is left unchanged.
                SystemUtil.closeDialog(mContext, loadingDialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    //获取个人信息;绑定在个人页面显示
    private void bindUserInfo() {
        User user = User.getUser();
        ivHead.setImageURI(Uri.parse(user.getUser_info().getAvatar()));
        // When energy is null, tvPoints keeps the text the layout gives it.
        if (null != user.getEnergy())
            tvPoints.setText(MessageFormat.format("积分：{0}", user.getEnergy().getPoint()));
        tvName.setText(user.getAccount().getName());
    }

    //初始化View中的RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new UUAdapter());
        // The divider thickness comes from the space_0_5 dimension, which getDimension returns in
        // pixels and the cast truncates to an int.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Waits 500 ms before loading; reloading is reset to false so the next page is
                // appended at points.size().
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloading = false;
                        //下滑刷新加载数据
                        loadPoints();
                    }
                }, 500);
            }
        });
    }

    /*===========================================================================*
     * ICRecyclerAdapter class implement
     *===========================================================================*/
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            // Every row uses the same view type, 0.
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            // The count reads points directly, so calling notifyDataSetChanged after points
            // changes is what refreshes the rows.
            return points.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_points, parent, false));
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                PointsBean pointsBean = points.get(position);
                itemViewHolder.ivHead.setImageURI(Uri.parse(pointsBean.getPic()));
                itemViewHolder.tvTitle.setText(pointsBean.getTitle());
                itemViewHolder.tvTime.setText(DateUtil.getTimeString(pointsBean.getTime(), "yyyy-MM-dd HH:mm"));
                int score = pointsBean.getPoint();
                // Example: 5 shows "+5" in the primary color, 0 shows "0" and -3 shows "-3", both
                // in the hint color.
                itemViewHolder.tvPoints.setText(score > 0 ? "+" + score : "" + score);
                itemViewHolder.tvPoints.setTextColor(score > 0 ? ContextCompat.getColor(mContext, R.color.colorPrimary) : ContextCompat.getColor(mContext, R.color.text_color_hint));
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.tvTime)
            TextView tvTime;
            @Bind(R.id.tvPoints)
            TextView tvPoints;
            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivHead;

            ItemViewHolder(View itemView) {
                super(itemView);
                // Fills the row's fields through the generated ItemViewHolder ViewBinder,
                // searching within itemView.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
