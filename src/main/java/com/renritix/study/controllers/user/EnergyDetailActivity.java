/*
 * Shows the signed-in user's avatar, name and energy total in a header and pages their energy
 * records into a load-more list. onCreate binds views, sets up the list, fills the header from the
 * cached User and requests the first page; each later page is requested from the list's load-more
 * callback. Records are kept in energyList, which the inner adapter reads directly, so every
 * change to it is followed by notifyDataSetChanged. The next request's offset is the current list
 * size unless isRefreshing is set, and total_count from the server decides whether more pages
 * remain.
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
import com.renritix.study.models.EnergyBean;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnergyDetailActivity extends YCBaseFragmentActivity {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;

    @Bind(R.id.empty_view)
    View emptyView;

    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.tvPoints)
    TextView tvPoints;

    @Bind(R.id.ivUserHead)
    SimpleDraweeView ivHead;

    /**
     * Backing store for UUAdapter; grows by one page per successful load and is cleared only when
     * a page at offset 0 arrives.
     */
    private List<EnergyBean> energyList = new ArrayList<>();
    /**
     * When true the next load restarts at offset 0; the load-more path sets it false before every
     * load.
     */
    private boolean isRefreshing;
    /**
     * Total record count from the last response, compared with energyList.size() to choose between
     * the no-more-data and load-more footers.
     */
    private int totalCount;
    /**
     * Offset of the request in flight; read again in the callback to tell a first page from a
     * later one.
     */
    int offset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy);
        // Views must be bound before initRecyclerView and showUserInfo touch these fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initRecyclerView();
        showUserInfo();
        loadEnergyDetail();
    }

    private void loadEnergyDetail() {
        // The progress dialog appears only while the list is still empty; for later pages it is
        // null and closeDialog receives null.
        final ProgressDialog progressDialog = energyList.size()>0 ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 20 records held and isRefreshing false, the request asks for offset 20.
        offset = isRefreshing? 0 : energyList.size();
        APIUserRequest.fetchEnergyDetail(mContext, offset, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object objData) {
                SystemUtil.closeDialog(mContext, progressDialog);
                // A null payload on the first page means there are no records at all, so the empty
                // view is shown; on a later page the list is only redrawn.
                if (objData == null && offset == 0){
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }else if (objData == null){
                    recyclerView.getAdapter().notifyDataSetChanged();
                }else {
                    JSONObject jsonObject = (JSONObject) objData;
                    totalCount = jsonObject.optInt("total_count");
                    JSONArray jsonArray = jsonObject.optJSONArray("energy_records");
                    // The anonymous TypeToken keeps the List element type at runtime so Gson
                    // builds EnergyBean objects rather than maps.
                    List<EnergyBean> temp = ICGson.getInstance().fromJson(jsonArray.toString(), new TypeToken<List<EnergyBean>>() {
                    }.getType());
                    // Clearing only for offset 0 lets a restart replace the list while later pages
                    // append.
                    if (offset == 0)energyList.clear();
                    energyList.addAll(temp);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: total_count 45 with 40 records held after this page keeps the
                    // load-more footer; reaching 45 switches to no more data.
                    if (energyList.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object httpInfo, Object objData) {
                // The list is left unchanged on failure, so the next load-more asks for the same
                // offset again.
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, objData);
            }
        });
    }

    /**
     * Fills the header from the cached User; when the user has no energy object the points label
     * keeps its layout text.
     */
    private void showUserInfo() {
        User user = User.getUser();
        ivHead.setImageURI(Uri.parse(user.getUser_info().getAvatar()));

        // The label template holds a single 0, which replace swaps for the value, so an energy
        // value of 25 puts 25 before the g.
        if (user.getEnergy() != null)
            tvPoints.setText("能量：0g".replace("0", String.valueOf(user.getEnergy().getEnergy_value())));

        tvName.setText(user.getAccount().getName());
    }

    @Override
    protected void bindParam(Bundle extras) {

    }

    /**
     * Load-more waits 500 ms on the view's message queue, then clears isRefreshing and fetches the
     * page after the records already held.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing = false;
                        loadEnergyDetail();
                    }
                }, 500);
            }
        });
    }


    /**
     * Adapter over the activity's energyList; the basic-item methods describe only the records,
     * all with view type 0.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return energyList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_points, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // position indexes energyList directly, so it relies on getBasicItemCount
                // returning the same list's size.
                EnergyBean energyBean = energyList.get(position);
                viewHolder.ivHead.setImageURI(Uri.parse(energyBean.getPic()));
                viewHolder.tvTitle.setText(energyBean.getTitle());
                viewHolder.tvTime.setText(DateUtil.getTimeString(energyBean.getTime(), "yyyy-MM-dd HH:mm"));
                int value = energyBean.getEnergy_value();
                // Positive values get a plus sign and the primary color, e.g. 5 shows +5g; zero
                // and negatives show as they are, e.g. -3g, in the hint color.
                viewHolder.tvPoints.setText(value > 0 ? "+"+value + "g" : value + "g");
                viewHolder.tvPoints.setTextColor(value > 0 ? ContextCompat.getColor(mContext, R.color.colorPrimary) : ContextCompat.getColor(mContext, R.color.text_color_hint));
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
                // Binds the holder's fields by searching within itemView, not the activity.
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
