/*
 * Lists the tasks of one training project with pull-to-refresh and load-more paging. setArguments
 * stores the project, and onCreateView binds the views, sets up the recycler and loads at once
 * only on the pager's first page; otherwise fetchData loads the list while it is empty. loadTasks
 * chooses an offset from the refreshing flag and the list size, and its callback replaces or
 * appends to tasks, then shows either the load-more or the no-more footer. The adapter renders
 * that same tasks list, and tapping a row opens TrainTaskDetailActivity with the project and task
 * ids.
 */
package com.renritix.study.controllers.home.train;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.TaskBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APITrainRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 训练任务的列表
public class TrainTaskFragment extends YCBaseTabFragment {
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Read from the "trainBean" argument. Both loadTasks and the row clicks call
     * project.getProject_id().
     */
    private ProjectBean project;
    private List<TaskBean> tasks = new ArrayList<>();
    /**
     * Set to true by onRefresh and to false by onLoadMore. It starts false, and tasks is empty at
     * first, so the first load uses offset 0.
     */
    private boolean refreshing;
    /**
     * 0 means the response replaces tasks; otherwise it equals the current size and results are
     * appended. For example, with 20 tasks shown, load-more sets offset to 20, which is sent as
     * the request's page_index.
     */
    int offset;
    /**
     * optInt gives 0 when total_count is absent; then any list size is at least the total and the
     * no-more footer is shown.
     */
    private int totalCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_task, container,false);
        ButterKnife.bind(this, view);
        setupRecyclerView();

        // Only the fragment on the pager's first page loads here; fragments on other pages wait
        // for fetchData.
        ViewPager pager = (ViewPager) getActivity().findViewById(R.id.pager);
        if (pager.getCurrentItem() == 0) {
            loadTasks();
        }

        return view;
    }

    @Override
    public void setArguments(Bundle arguments) {
        if (arguments != null) {
            project = (ProjectBean) arguments.getSerializable("trainBean");
        }
        super.setArguments(arguments);
    }

    private void loadTasks() {

        // No dialog is shown when the swipe layout is already spinning; progress is then null and
        // is still passed to closeDialog.
        final ProgressDialog progress = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // The callbacks read this field rather than a copy, so they see the offset set by the most
        // recent loadTasks call.
        offset = refreshing ? 0 : tasks.size();
        APITrainRequest.fetchTaskList(mContext, project.getProject_id(), offset, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {

                SystemUtil.closeDialog(mContext, progress);
                swipeRefreshLayout.setRefreshing(false);

                // 没有数据，也要显示初始视图，也要怕出现空指针异常
                if (data == null && offset == 0) {
                    tasks.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    return;
                } else if (data == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    return;
                }

                JSONObject result = (JSONObject) data;
                totalCount = result.optInt("total_count");

                JSONArray array = result.optJSONArray("tasks");
                List<TaskBean> pageTasks = ICGson.getInstance().fromJson(array.toString(), new TypeToken<List<TaskBean>>() {
                }.getType());

                // Clearing only when offset is 0 makes a refresh replace the list, while load-more
                // appends.
                if (offset == 0) tasks.clear();
                tasks.addAll(pageTasks);

                recyclerView.getAdapter().notifyDataSetChanged();

                // Example: with total_count 45, pages of 20 and 20 leave 40 tasks and show
                // load-more; the next page of 5 brings the size to 45 and shows no-more.
                if (tasks.size() >= totalCount) {
                    recyclerView.showNoMoreData();
                } else {
                    recyclerView.showLoadMore();
                }
            }

            @Override
            public void onFailure(Object tag, Object data) {
                // On failure both spinners stop and the list keeps what it already held.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, progress);
                SystemUtil.showFailureDialog(mContext, data);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is disabled while the swipe layout is refreshing.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing(); // 在没有刷新的时候可以滚动
            }
        });

        // The divider thickness is the space_0_5 dimension in pixels, truncated to an int.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                false, true, (int) getResources().getDimension(R.dimen.space_0_5)));

        // 设置空占位视图
        recyclerView.setEmptyView(emptyView);
        // 设置SwipeRefreshLayout
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        // 设置是否允许上拉载入更多
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The flag is set inside the delayed runnable, right before loadTasks, so it
                // matches the request that actually runs 500 ms later.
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
                // Load-more clears the flag, so the offset becomes the current list size.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        loadTasks();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void fetchData() {

        // Loads only when nothing is shown yet and mContext is set, so returning to the tab does
        // not reload an existing list.
        if (tasks.size() == 0 && mContext != null) {
            loadTasks();

        }

    }

    public class UUAdapter extends ICRecyclerAdapter {
        @Override
        public int getBasicItemViewType(int position) {
            // Every task row uses the single view type 0.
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
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                TaskBean task = tasks.get(position);


//                任务1：xxxx
                String taskStr = "任务" + task.getTask_num() + "：";
                // For example, task_num 3 and task_name "X" produce the title "任务3：X".
                itemHolder.tvTitle.setText(String.format("%s%s", taskStr, task.getTask_name()));


                // Only statuses 1 and 2 set the text and color; status 1 copies the title's text
                // colors, and status 2 uses colorPrimary.
                switch (task.getStatus()) {
                    case 1: // 没有完成
                        itemHolder.tvStatus.setText("进行中");
                        itemHolder.tvStatus.setTextColor(itemHolder.tvTitle.getTextColors());
                        break;
                    case 2: // 已经完成
                        itemHolder.tvStatus.setText("已完成");
                        itemHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        break;
                }
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.tvStatus)
            TextView tvStatus;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is no longer tied to an adapter position, so
                        // the tap is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        TaskBean task = tasks.get(getAdapterPosition());
                        // Tasks with id 0 are ignored. The extras sent are the ones that
                        // TrainTaskDetailActivity's bindParam reads.
                        if (task == null || task.getTask_id() == 0) return;

                        // 任务详情
                        Intent intent = new Intent(mContext, TrainTaskDetailActivity.class);
                        intent.putExtra("project_id", project.getProject_id());
                        intent.putExtra("task_id", task.getTask_id());
                        startActivity(intent);

                    }
                });


            }
        }
    }
}
