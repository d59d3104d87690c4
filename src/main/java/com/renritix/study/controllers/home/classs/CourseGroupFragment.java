/*
 * Shows the discussion groups of one course in a paged list with pull-to-refresh and load-more,
 * and opens a group's detail screen on tap. setArguments captures the course, onCreateView binds
 * views and sets up the list, and fetchData, refresh, load-more and an OK activity result all lead
 * into loadGroupList. That method picks the request offset from refreshRequested and the current
 * list size. On success it replaces or extends the shared groups list, which the inner adapter
 * reads for its count, row binding and clicks. The server's total_count decides whether load-more
 * stays offered.
 */
package com.renritix.study.controllers.home.classs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseTabFragment;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.GroupBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseGroupFragment extends YCBaseTabFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    View emptyView;
    /**
     * Total reported by the last successful response; compared with groups.size() to decide
     * whether another page exists.
     */
    private int totalCount;
    /**
     * When true the next load starts at offset 0 and replaces the list; fetchData does not set it
     * and relies on groups being empty, which also gives offset 0.
     */
    private boolean refreshRequested;
    /**
     * loadGroupList dereferences this, so arguments must carry "coursesBean" before any load; a
     * null bundle leaves it unchanged.
     */
    private CoursesBean course;
    /**
     * Shared by the loader and the adapter; adapter positions index it directly.
     */
    private List<GroupBean> groups = new ArrayList<>();
    /**
     * The success callback reads this field rather than a local copy, so it sees the value set by
     * the most recent loadGroupList call.
     */
    int offset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_group, container, false);
        // Binding must come before initRecyclerView, which uses all three bound views.
        ButterKnife.bind(this, view);
        this.initRecyclerView();
        return view;
    }

    @Override
    public void setArguments(Bundle bundle) {
        if (bundle != null) {
            course = (CoursesBean) bundle.getSerializable("coursesBean");
        }
        super.setArguments(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads from the first page, replacing the current groups.
        if (resultCode == Activity.RESULT_OK) {
            this.refreshRequested = true;
            loadGroupList();
        }
    }

    private void loadGroupList() {
        // While the pull-to-refresh spinner is showing, no extra progress dialog is opened and
        // dialog stays null.
        ProgressDialog dialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: a refresh gives offset 0; a load-more with 20 groups already shown gives offset
        // 20.
        offset = refreshRequested ? 0 : groups.size();
        APIClassRequest.fetchGroupList(mContext
                , offset, course.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null result on the first page shows the empty view; on a later page the list
                // is simply redrawn unchanged.
                if (result == null && offset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (result == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {

                    JSONObject object = (JSONObject) result;
                    // optInt yields 0 when the key is absent.
                    totalCount = object.optInt("total_count");

                    JSONArray jsonArray = object.optJSONArray("discussion_group_list");
                    List<GroupBean> list = ICGson.getInstance().fromJson(jsonArray.toString(),
                            new TypeToken<List<GroupBean>>() {
                            }.getType());

                    // Clearing only for the first page lets a refresh replace the list while later
                    // pages append.
                    if (offset == 0) {
                        groups.clear();
                    }
                    groups.addAll(list);
                    recyclerView.getAdapter().notifyDataSetChanged();

                    // Example: with total_count 45, pages of 20, 20 and 5 bring the size to 45 and
                    // show no more data; at 40 load-more stays available.
                    if (groups.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object result) {
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }

    private void initRecyclerView() {
        // Vertical scrolling is blocked while the refresh spinner is active.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        };
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        // The list view receives the empty view and the refresh layout so it can switch between
        // them itself.
        recyclerView.setEmptyView(this.emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The flag is set inside the delayed task, right before loading, so it always
                // matches the action that actually runs 500 ms later.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRequested = true;
                        loadGroupList();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Setting the flag to false makes loadGroupList use the current list size as the
                // offset.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRequested = false;
                        loadGroupList();
                    }
                }, 500);
            }

        });
    }

    @Override
    public void fetchData() {
        // Loads only when nothing is shown yet and a context exists, so returning to the tab keeps
        // the loaded groups.
        if (groups.size() == 0 && mContext != null) {
            loadGroupList();
        }
    }

    /**
     * Serves rows straight from the fragment's groups list, with one row type.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvGroupTitle)
            TextView tvGroupTitle;//#标题
            @Bind(R.id.tvGroupName)
            TextView tvGroupName;
            @Bind(R.id.tvReplyCount)
            TextView tvReplyCount;//回复数量

            LinearLayout rootLayout;

            ItemViewHolder(View itemView) {
                super(itemView);
                // The row layout's root must be a LinearLayout or this cast fails.
                rootLayout = (LinearLayout) itemView;
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without this guard a holder that is no longer placed would index groups
                        // with -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        GroupBean item = groups.get(getAdapterPosition());
                        // A group_id of 0 is treated as no group, so the tap does nothing.
                        if (item != null && item.getGroup_id() != 0) {
                            Intent intent = new Intent(mContext, CourseGroupDetailActivity.class);
                            intent.putExtra("group_id", item.getGroup_id());
                            startActivity(intent);
                        }
                    }
                });

            }
        }

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return groups.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_grope, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Only ItemViewHolder instances are filled; any other holder passed in is left
            // untouched.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                GroupBean groupBean = groups.get(position);
                // Example: a title "Exam" shows as "#Exam".
                itemViewHolder.tvGroupTitle.setText("#" + groupBean.getTitle());// 标题
                // Example: class "A1" and group "G2" show as "A1 / G2".
                itemViewHolder.tvGroupName.setText(String.format("%s / %s",
                        groupBean.getClass_name(),
                        groupBean.getGroup_name()));// 班/组名
                // The single 0 in the template is replaced by the reply count, so a count of 12
                // shows 12 in its place.
                itemViewHolder.tvReplyCount.setText("共0个回答".replace("0"
                        , String.valueOf(groupBean.getReply_count())));

            }
        }
    }
}
