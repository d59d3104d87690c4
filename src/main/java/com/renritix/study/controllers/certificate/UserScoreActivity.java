/*
 * Shows the user's per-year course and project scores in a swipe-refreshable list and opens a
 * popup with a detail fragment for one year's course or project entries. onCreate binds the views,
 * builds the popup and list in initViews, then calls loadScores. A swipe refresh calls loadScores
 * again after 500 ms. Each successful load replaces the shared scores array, and both the adapter
 * and the row click listeners read rows from it by position. The detail fragment is looked up by
 * id on the first detail click, then reused with new arguments on later clicks.
 */
package com.renritix.study.controllers.certificate;

import android.app.ProgressDialog;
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

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.service.APICertificatesRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;
import com.zyyoona7.lib.EasyPopup;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserScoreActivity extends YCBaseFragmentActivity {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;


    /**
     * Starts as an empty array, not null, so the adapter counts 0 rows until the first response
     * arrives.
     */
    private JSONArray scores = new JSONArray();

    /**
     * Built once in initViews and shown again on each detail click.
     */
    private EasyPopup detailPopup;
    /**
     * Found lazily on the first detail click and cached for later clicks.
     */
    private ScoreDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_score_activity);
        // Must run after setContentView so the ids exist, and before setSupportActionBar and
        // initViews, which use the bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        initViews();
        loadScores();
    }

    private void loadScores() {
        // no progress dialog while the swipe layout already shows its own indicator
        final ProgressDialog dialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Every exit path closes the dialog and stops the refresh indicator, so neither one stays
        // on screen after the request ends.
        APICertificatesRequest.fetchUserScores(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, dialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null payload shows the empty view while pageIndex is 0; otherwise the list
                // redraws with the scores it already has.
                if (data == null && pageIndex == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (data == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject object = (JSONObject) data;
                    // The array is replaced rather than appended to, so after a refresh the list
                    // matches the latest response instead of doubling up.
                    scores = object.optJSONArray("scores");
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(mContext, dialog);
                // scores is left unchanged here, so the rows from the last successful load stay on
                // screen under the failure dialog.
                SystemUtil.showFailureDialog(mContext, error);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void bindParam(Bundle extras) {

    }

    private void initViews() {
        // The popup is 300 by 400 dp, converted to pixels for this device, and dims what is behind
        // it to 0.4.
        detailPopup = new EasyPopup(mContext)
                .setContentView(R.layout.dialog_score_detail, SystemUtil.dip2px(mContext, 300), SystemUtil.dip2px(mContext, 400))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .createPopup();

        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is turned off while the list is refreshing, so the user can't scroll
        // rows whose data is about to be replaced.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });


        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // loadScores runs 500 ms after the pull. If the swipe layout is still refreshing
                // then, loadScores shows no progress dialog.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshRequested = true;
                        loadScores();
                    }
                }, 500);
            }


        });
    }


    int pageIndex;
    private boolean isRefreshRequested;

    /**
     * Uses a single view type and makes one row for each element of scores.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            // The count is read from the current array on every call, so assigning scores and
            // calling notifyDataSetChanged is all a reload needs.
            return scores.length();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_score, parent, false);
            return new UUAdapter.ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Each element is expected to be an object holding year, course and project.
                JSONObject score = scores.optJSONObject(position);
                int year = score.optInt("year");

                JSONObject course = score.optJSONObject("course");
                JSONObject project = score.optJSONObject("project");

                // The 一 in the template 第一学年 ("first school year") is replaced by
                // StringUtil.numToCH(year), so the label names the row's own year.
                itemHolder.tvYear.setText("第一学年".replace("一", StringUtil.numToCH(year)));

                // optString returns an empty string for a missing key, so an absent count shows as
                // blank text.
                itemHolder.tvCourseValidScore.setText(course.optString("valid_score_count"));
                itemHolder.tvCourseTotalScore.setText(course.optString("total_score"));

                itemHolder.tvProjectValidScore.setText(project.optString("valid_score_count"));
                itemHolder.tvProjectTotalScore.setText(project.optString("total_score"));

                // The divider shows only under the last row; for example, with 3 scores only
                // position 2 shows it.
                itemHolder.dvBottom.setVisibility(position == scores.length() - 1 ? View.VISIBLE : View.GONE);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvYear)
            TextView tvYear;
            @Bind(R.id.tvCourseValidScore)
            TextView tvCourseValidScore;
            @Bind(R.id.tvCourseTotalScore)
            TextView tvCourseTotalScore;
            @Bind(R.id.tvProjectValidScore)
            TextView tvProjectValidScore;
            @Bind(R.id.tvProjectTotalScore)
            TextView tvProjectTotalScore;
            @Bind(R.id.tvCourseDetail)
            TextView tvCourseDetail;
            @Bind(R.id.tvProjectDetail)
            TextView tvProjectDetail;
            @Bind(R.id.dvBottom)
            View dvBottom;

            ItemViewHolder(View itemView) {
                super(itemView);
                // Fields are bound before the listeners use them. The listeners are attached once
                // per holder and look up the row with getAdapterPosition at click time, so a
                // recycled holder acts on the row it currently shows.
                ButterKnife.bind(this, itemView);
                tvCourseDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject score = scores.optJSONObject(getAdapterPosition());

                        JSONObject course = score.optJSONObject("course");
                        JSONArray list = course.optJSONArray("course_scores");

                        // The popup is anchored to the window's decor view at offset 0,0 and is
                        // shown before the fragment's arguments are set.
                        detailPopup.showAtAnchorView(getWindow().getDecorView(), 0, 0);

                        if (detailFragment == null) {
                            detailFragment = ((ScoreDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment));
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("year", score.optString("year"));
                        bundle.putString("type", "course");
                        // A missing course_scores array is passed as an empty string instead of
                        // null.
                        bundle.putString("listData", list != null ? list.toString() : "");
                        // The bundle carries year, type and the list as JSON text, the same keys
                        // the project listener sets.
                        detailFragment.setArguments(bundle);

                    }
                });

                // Works like the course listener but reads project and project_scores and sets
                // type to project.
                tvProjectDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject score = scores.optJSONObject(getAdapterPosition());
                        JSONObject project = score.optJSONObject("project");
                        JSONArray list = project.optJSONArray("project_scores");


                        detailPopup.showAtAnchorView(getWindow().getDecorView(), 0, 0);

                        if (detailFragment == null) {
                            detailFragment = ((ScoreDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment));
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("listData", list != null ? list.toString() : "");
                        bundle.putString("year", score.optString("year"));
                        bundle.putString("type", "project");
                        detailFragment.setArguments(bundle);

                    }
                });
            }
        }
    }
}
