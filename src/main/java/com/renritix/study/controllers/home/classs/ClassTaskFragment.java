/*
 * Shows a course's tasks as a paged, pull-to-refresh list and opens a detail screen when a row is
 * tapped. The course arrives through setArguments, and fetchData triggers the first load only
 * while the list is empty. The recycler's refresh and load-more callbacks set the refreshing flag
 * before calling loadTasks. loadTasks derives the request offset from that flag and the list size,
 * and its callback replaces or extends the shared tasks list that the inner adapter reads for
 * counts, rows and clicks.
 */
package com.renritix.study.controllers.home.classs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renritix.study.models.TaskBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassTaskFragment extends YCBaseTabFragment {
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    View emptyView;
    /**
     * Read from the "coursesBean" argument; its id goes with every task request and to the detail
     * screen, so it must be set before any load.
     */
    private CoursesBean course;
    /**
     * Shared with the adapter, whose item count, row binding and click lookup all read this list
     * directly.
     */
    private List<TaskBean> tasks = new ArrayList<TaskBean>();
    /**
     * When true, the next load restarts at offset 0 instead of appending; it is set just before
     * each delayed load.
     */
    private boolean refreshing;
    /**
     * Server-reported total, compared with the list size to decide whether more pages remain.
     */
    private int totalCount;
    /**
     * Offset of the latest request; the callbacks read it to tell a first page from a later one.
     */
    int offset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_chapters, container, false);
        // Binding must come before setupRecyclerView, which dereferences the bound views.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void setArguments(Bundle arguments) {
        if (arguments != null) {
            course = (CoursesBean) arguments.getSerializable("coursesBean");
        }
        super.setArguments(arguments);
    }
    private void loadTasks(){
        // A pull-to-refresh already shows its own spinner, so the modal dialog is created only
        // otherwise; both callbacks pass the possibly null dialog to closeDialog.
        final ProgressDialog progressDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 20 tasks loaded, a refresh requests offset 0 while a load-more requests
        // offset 20.
        offset = refreshing ? 0 : tasks.size();
        APIClassRequest.fetchTaskList(mContext, offset, course.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object resultData) {
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // No data for a first page shows the empty view; no data for a later page just
                // redraws the existing rows.
                if (resultData == null && offset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (resultData == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject json = (JSONObject) resultData;
                    // A missing total_count reads as 0 through optInt.
                    totalCount = json.optInt("total_count");
                    JSONArray arrays = json.optJSONArray("tasks");
                    List<TaskBean> data = ICGson.getInstance().fromJson(arrays.toString(),
                            new TypeToken<List<TaskBean>>() {
                            }.getType());
                    // A first page replaces the list so that a refresh does not duplicate rows;
                    // later pages append.
                    if (offset == 0)
                        tasks.clear();
                    tasks.addAll(data);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: with a total of 25 and 25 loaded, the no-more footer shows; with 20
                    // loaded, load-more stays available.
                    if (tasks.size() >= totalCount)
                        recyclerView.showNoMoreData();
                    else
                        recyclerView.showLoadMore();
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // The list is left as it was; both spinners are dismissed before the error dialog
                // appears.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is blocked while a refresh runs, so the list cannot move while its
        // contents may be replaced.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        // Divider thickness comes from the space_0_5 dimension, converted to pixels.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The load runs 500 ms later on the view's handler; the flag is set inside the
                // runnable so that it governs the load that actually runs.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        loadTasks();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes loadTasks append from the current list size.
                        refreshing = false;
                        loadTasks();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void fetchData() {
        // Calls made once tasks are present, or before a context exists, do nothing.
        if (tasks.size() == 0 && mContext != null)
            loadTasks();
    }

    /**
     * Single row type over the fragment's tasks list, so rows track that list after each
     * notifyDataSetChanged.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return tasks.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_task, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder tempHolder = (ItemViewHolder) holder;
                TaskBean task = tasks.get(position);
                // The title is a task-number prefix followed by the task name.
                String prefix = "任务" + task.getTask_num() + "：";
                tempHolder.tvTitle.setText(String.format("%s%s", prefix, task.getTask_name()));
                // Status 1 takes the title's text colors and status 2 the primary color; any other
                // status leaves the status view unchanged.
                switch (task.getStatus()) {
                    case 1:
                        tempHolder.tvStatus.setText("进行中");
                        tempHolder.tvStatus.setTextColor(tempHolder.tvTitle.getTextColors());
                        break;
                    case 2:
                        tempHolder.tvStatus.setText("已完成");
                        tempHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        break;
                }
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvStatus)
            TextView tvStatus;
            @Bind(R.id.tvTitle)
            TextView tvTitle;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row that is being removed or is not yet laid out reports NO_POSITION,
                        // which cannot index the list.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        TaskBean task = tasks.get(getAdapterPosition());
                        // A task with id 0 does not open the detail screen.
                        if (task != null&&task.getTask_id()!=0) {
                            // The detail screen receives the course id and task id as extras.
                            Intent intent = new Intent(mContext, ClassTaskDetailActivity.class);
                            intent.putExtra("course_id", course.getCourse_id());
                            intent.putExtra("task_id",task.getTask_id());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
