/*
 * Shows one project's task scores in a pull-to-refresh list. setArguments keeps the project, and
 * onCreateView wires the list and starts the first load. loadTaskScores fetches the tasks through
 * APITrainRequest and replaces taskList, which UUAdapter reads on every bind. A spinner dialog
 * covers loads that are not pull-to-refresh; a pull shows the layout's own indicator instead.
 */
package com.renritix.study.controllers.score.train;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.TaskBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APITrainRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 项目任务成绩: the task scores of the project passed as "trainBean". The server sends the whole
 * list at once, so pull-to-refresh reloads it and there is no load-more.
 */
public class TrainTaskScoreFragment extends YCBaseFragment {

    ICRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared with UUAdapter; it is emptied and refilled on each successful load, so it never holds
     * two copies of a task.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    private ProjectBean projectBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_task_score, container, false);
        recyclerView = (ICRecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // The list is set up before loading, so the adapter and swipe layout exist when the
        // response arrives.
        setupRecyclerView(view.findViewById(R.id.empty_view));
        loadTaskScores();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            // Read as the arguments are set, so projectBean is ready before onCreateView calls
            // loadTaskScores; without a "trainBean" argument it stays null.
            projectBean = (ProjectBean) args.getSerializable("trainBean");
        }
        super.setArguments(args);
    }

    private void loadTaskScores() {
        // A pull already shows the swipe spinner, so the dialog appears only for other loads, and
        // circleProgress is null during a pull.
        final ProgressDialog circleProgress = swipeRefreshLayout.isRefreshing() ? null :
                SystemUtil.showCircleProgress(mContext);
        APITrainRequest.fetchTaskScoreList(mContext, projectBean.getProject_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, circleProgress);
                swipeRefreshLayout.setRefreshing(false);
                // Clearing before adding makes a reload replace the list; a null response leaves
                // it empty.
                taskList.clear();
                if (data != null) {
                    // Reads the "tasks" array of the response and converts it with Gson into
                    // TaskBean objects; the TypeToken carries the generic list type that a class
                    // literal would lose.
                    taskList.addAll(ICGson.getInstance().<List<TaskBean>>fromJson(((JSONObject) data).optJSONArray("tasks").toString(),
                            new TypeToken<List<TaskBean>>() {}.getType()));
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // The whole list has arrived, so the footer always shows the no-more-data state.
                recyclerView.showNoMoreData();
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // On failure taskList keeps its previous rows, and only the dialog and spinner are
                // stopped.
                SystemUtil.closeDialog(mContext, circleProgress);
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void setupRecyclerView(View emptyView) {
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Lines go between items and after the last one, none above the first, with thickness from
        // the space_0_5 dimension.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true,
                (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                // The reload starts 500 ms after the pull instead of at once.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTaskScores();
                    }
                }, 500);
            }
        });
    }

    /**
     * "任务{num}：{name}" with "{score}分" once finished (status 2), else "未完成".
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            // Every row uses the same layout, so there is a single view type.
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return taskList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's
            // views are looked up on itemView at each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_class_task_score, parent, false)) {
            };
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            TaskBean taskBean = taskList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(
                    String.format("任务%s：%s", taskBean.getTask_num(), taskBean.getTask_name()));
            // An empty score shows as 0, and only a task with status 2 shows a score at all.
            String score = StringUtil.isEmpty(taskBean.getScore()) ? "0" : taskBean.getScore();
            ((TextView) holder.itemView.findViewById(R.id.tvStatusAndScore)).setText(
                    taskBean.getStatus() == 2 ? score + "分" : "未完成");
        }
    }
}
