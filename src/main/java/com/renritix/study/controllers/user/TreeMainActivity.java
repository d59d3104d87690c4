/*
 * Shows the user's energy, a tree picture chosen by energy level and hour of day, and a paged
 * energy ranking. onCreate binds the views, gives the list its adapter and load-more handler, then
 * sends three requests: ranking, energy levels and user info, whose callbacks fill the list, the
 * tree images and the energy text. The ranking list holds a locally built row for the current user
 * at index 0, then the server rows, so paging offsets and the end-of-data check both subtract one.
 * The level JSON from the level request is kept and handed on when the tree list is opened.
 */
package com.renritix.study.controllers.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.renritix.study.controllers.user.analyse.DataAnalysisActivity;
import com.renritix.study.models.EnergyBean;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIPublicRequest;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TreeMainActivity extends YCBaseFragmentActivity {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;

    @Bind(R.id.empty_view)
    View emptyView;

    @Bind(R.id.tvEnergy)
    TextView tvEnergy;

    @Bind(R.id.ivTreeBg)
    ImageView ivTreeBg;

    @Bind(R.id.ivAllTree)
    ImageView ivAllTree;

    @Bind(R.id.ivTree)
    ImageView ivTree;

    @Bind(R.id.ivStar)
    ImageView ivStar;

    @Bind(R.id.ivCloud)
    ImageView ivCloud;

    /**
     * When true, the next ranking load starts again at offset 0 and rebuilds the list from
     * scratch.
     */
    private boolean isRefresh;

    /**
     * total_count from the last ranking response. It is compared against the server rows held,
     * energyRankingList.size() without the locally added first row.
     */
    private int totalCount;

    /**
     * Stays null until the level request succeeds. While null, tapping the tree list does nothing.
     */
    private JSONObject energyLevelJson;

    /**
     * After the first page, index 0 is the current user's own row, built locally, and the server's
     * rows follow from index 1.
     */
    private List<EnergyBean> energyRankingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The adapter must be set before the requests go out, because both the ranking and
        // user-info callbacks call recyclerView.getAdapter().notifyDataSetChanged().
        initRecyclerView();
        loadEnergyRanking();
        loadEnergyLevels();
        refreshUserEnergy();

        // Tapping the energy text opens the energy detail screen.
        tvEnergy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnergyDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void bindParam(Bundle bundle) {

    }

    /**
     * The success callback does not parse responseInfo; it reads the energy from User.getUser().
     * If that energy is null, the text keeps its old value. The list is redrawn in either case.
     */
    private void refreshUserEnergy() {
        APIUserRequest.fetchUserInfo(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object requestInfo, Object responseInfo) {
                User.Energy energy = User.getUser().getEnergy();
                if (energy != null)
                    tvEnergy.setText(String.format("%sg能量", String.valueOf(energy.getEnergy_value())));

                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object requestInfo, Object responseInfo) {
                // Failures show the shared failure dialog with the response.
                SystemUtil.showFailureDialog(mContext, responseInfo);
            }
        });
    }

    /**
     * Stores the energy_level object and redraws the tree images right away. Failure is ignored,
     * which leaves energyLevelJson null.
     */
    private void loadEnergyLevels(){
        APIPublicRequest.fetchEnergyLevel(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object requestInfo, Object responseInfo) {
                if (responseInfo != null) {
                    JSONObject res = (JSONObject) responseInfo;
                    energyLevelJson = res.optJSONObject("energy_level");
                    updateTreeImages(energyLevelJson);
                }
            }

            @Override
            public void onFailure(Object requestInfo, Object responseInfo) {

            }
        });
    }

    private void updateTreeImages(JSONObject energyLV) {
        // The background picks only among these five levels, in descending order, using the same
        // last-match rule as the tree loop below.
        int[] levelSetting = new int[]{7, 6, 5, 3, 1};

        User.Energy energy = User.getUser().getEnergy();
        // A user without energy counts as 0 energy.
        int energyValue = energy != null ? energy.getEnergy_value() : 0;
        String treeImgName = "img_tree7";
        String treeBgName = "img_head_bg_tree_light7";

        // Counts down, so the result is the smallest level whose threshold is >= energy. With
        // level_1=10, level_2=50, level_3=100 and energy 30, the result is img_tree2. If energy is
        // above every threshold, the top level's img_tree7 stays.
        for (int i = 7; i >= 1; i--) {
            // optInt reads a missing level key as 0.
            int levelInt = energyLV.optInt("level_" + i);
            if (energyValue <= levelInt) {
                treeImgName = "img_tree" + i;
            }
        }
        // With level_1=10 and level_3=100 and energy 30, level 3 matches and level 1 does not, so
        // the background is img_head_bg_tree_light3. Above level_7 the default light7 stays.
        for (int level : levelSetting) {
            int levelInt = energyLV.optInt("level_" + level);
            if (energyValue <= levelInt) {
                treeBgName = "img_head_bg_tree_light" + level;
            }
        }

        ivTree.setImageDrawable(ContextCompat.getDrawable(mContext,
                SystemUtil.getDrawableIdByName(mContext, treeImgName)));

        // Hours 6 through 17 count as day, with the light background and the cloud shown. For
        // example, "18" at 18:30 falls to the night branch.
        String nowTime = DateUtil.getTime(new Date(), "HH");
        if (Integer.valueOf(nowTime) < 18 && Integer.valueOf(nowTime) >= 6) {
            ivTreeBg.setImageDrawable(ContextCompat.getDrawable(mContext,
                    SystemUtil.getDrawableIdByName(mContext, treeBgName)));
            ivCloud.setVisibility(View.VISIBLE);
        } else {
            // At night the background is the single dark image whatever the level, and the star
            // animation runs instead of the cloud.
            ivTreeBg.setImageDrawable(ContextCompat.getDrawable(mContext,
                    SystemUtil.getDrawableIdByName(mContext, "img_head_bg_tree_dark1")));
            ivStar.setImageResource(R.drawable.star_animation);
            // The cast relies on star_animation producing an AnimationDrawable. start is called
            // after the resource is set, because it acts on the drawable currently in the view.
            AnimationDrawable starAnimation = (AnimationDrawable) ivStar.getDrawable();
            starAnimation.start();
            ivStar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Held in a field so the response callback can check whether its request started at 0 and must
     * rebuild the list.
     */
    int rankOffset;

    private void loadEnergyRanking() {
        // The progress dialog appears only while the list is empty, that is, on the first load.
        // Later loads pass null to closeDialog.
        final ProgressDialog loadingDialog = (energyRankingList.size() > 0) ? null : SystemUtil.showCircleProgress(mContext);
        // The offset is the server rows held, the list size without the local user row. After a
        // first page of 20 the list holds 21, so the next offset is 20.
        rankOffset = (isRefresh) ? 0 : Math.max(energyRankingList.size() - 1, 0);
        APIUserRequest.fetchEnergyRanking(mContext, rankOffset, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object requestInfo, Object responseInfo) {
                SystemUtil.closeDialog(mContext, loadingDialog);
                // An empty response at offset 0 means no ranking at all, so the empty view is
                // shown. At a later offset it only redraws what is already held.
                if (responseInfo == null && rankOffset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (responseInfo == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject res = (JSONObject) responseInfo;
                    totalCount = res.optInt("total_count");
                    JSONArray rankingArray = res.optJSONArray("energy_ranking_list");
                    List<EnergyBean> tempList = ICGson.getInstance().fromJson(rankingArray.toString(),
                            new TypeToken<List<EnergyBean>>() {
                            }.getType());
                    // A first-page load rebuilds the list. It clears the list, then puts the
                    // current user's row first, with avatar, nickname taken from the account name,
                    // and energy and points only when the user has energy.
                    if (rankOffset == 0) {
                        energyRankingList.clear();
                        EnergyBean energyBean = new EnergyBean();
                        User user = User.getUser();
                        energyBean.setAvatar(user.getUser_info().getAvatar());
                        if (user.getEnergy() != null){
                            energyBean.setEnergy_value(user.getEnergy().getEnergy_value());
                            energyBean.setPoint(user.getEnergy().getPoint());
                        }
                        energyBean.setNickname(user.getAccount().getName());
                        energyRankingList.add(energyBean);
                    }
                    energyRankingList.addAll(tempList);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Load-more is offered only while fewer server rows are held than total_count.
                    if (energyRankingList.size() - 1 >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object requestInfo, Object responseInfo) {
                // The dialog is closed on failure too, so a failed first load does not leave it on
                // screen.
                SystemUtil.closeDialog(mContext, loadingDialog);
                SystemUtil.showFailureDialog(mContext, responseInfo);
            }
        });
    }

    /**
     * Sets up a vertical list with thin dividers, the shared empty view and load-more. Each
     * load-more request fetches the next page after a 500 ms delay.
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, false, true,
                (int) getResources().getDimension(R.dimen.space_0_5)));

        recyclerView.setEmptyView(emptyView);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // The delay is posted on the list view, so the load runs on the main thread.
                // isRefresh is cleared so the offset counts the rows already held.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        loadEnergyRanking();
                    }
                }, 500);
            }
        });
    }

    public void onAllTreeClick(View view) {
        // The trees need the levels, so the tap waits for the level request.
        if (energyLevelJson == null)
            return;
        Intent intent = new Intent(mContext, AllTreeActivity.class);
        // Hands the level thresholds on as a JSON string under the key "energyLevel".
        intent.putExtra("energyLevel", energyLevelJson.toString());
        startActivity(intent);
    }

    public void onCharClick(View view) {
        // Opens the data analysis screen; no extras are passed.
        Intent intent = new Intent(mContext, DataAnalysisActivity.class);
        startActivity(intent);
    }

    /**
     * Shows each EnergyBean of energyRankingList as one row of a single view type, so the row
     * count includes the user's own row.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return energyRankingList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tree_energy, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other type are left untouched.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                EnergyBean energyBean = energyRankingList.get(position);
                itemHolder.ivHead.setImageURI(Uri.parse(energyBean.getAvatar()));
                itemHolder.tvName.setText(energyBean.getNickname());
                // Points and energy are shown as the number followed by a fixed unit suffix.
                itemHolder.tvPoints.setText(String.format("%s积分", String.valueOf(energyBean.getPoint())));
                itemHolder.tvEnergy.setText(String.format("%sg", String.valueOf(energyBean.getEnergy_value())));
                // The background and text are cleared first because holders are reused. Otherwise
                // a row that once showed a medal or a number would keep it.
                itemHolder.tvNumber.setBackground(null);
                itemHolder.tvNumber.setText("");
                // Row 0 is the user's own row and gets the icon_mine badge. Rows 1 to 3 get
                // medals. From row 4 on, the position itself is shown, which equals the server
                // rank because the local row takes index 0, so row 4 shows "4".
                if (position == 0){
                    itemHolder.tvNumber.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.icon_mine));

                }else if (position == 1){
                    itemHolder.tvNumber.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.icon_medal1));
                }else if (position == 2){
                    itemHolder.tvNumber.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.icon_medal2));
                }else if (position == 3){
                    itemHolder.tvNumber.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.icon_medal3));
                }else {
                    itemHolder.tvNumber.setText(String.valueOf(position));
                }
            }
        }

        /**
         * Binds its five row views when it is built, so every field is set before
         * onBindItemViewHolder uses it.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivHead;

            @Bind(R.id.tvName)
            TextView tvName;

            @Bind(R.id.tvPoints)
            TextView tvPoints;

            @Bind(R.id.tvEnergy)
            TextView tvEnergy;

            @Bind(R.id.tvNumber)
            TextView tvNumber;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
