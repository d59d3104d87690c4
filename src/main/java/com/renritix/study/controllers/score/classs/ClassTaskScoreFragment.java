/*
 * Shows a course's tasks with each task's completion status or score, in a paged list with
 * pull-to-refresh and load-more. Pull-to-refresh and load-more both set the refresh flag and call
 * loadTaskScores, which derives an offset from that flag and the current list size. The reply
 * either replaces or extends taskList, which is the adapter's only data source. Tapping a row
 * opens the task's score detail. coursesBean must be set through setArguments before the view is
 * created, because the first load, started from onCreateView, reads its course id.
 */
package com.renritix.study.controllers.score.classs;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.score.ScoreDetailActivity;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.TaskBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassTaskScoreFragment extends YCBaseFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.empty_view)
    TextView emptyView;

    /**
     * True makes the next load start again from offset 0; false appends after the rows already
     * held. It is set just before every load started from the list's actions, and is false on the
     * first load.
     */
    private boolean refresh;
    /**
     * Task total from the last successful reply, compared with the list size to choose between the
     * load-more and no-more-data footers.
     */
    private int totalCount;
    /**
     * The callback reads this field again when the reply arrives, to decide between replacing and
     * appending.
     */
    int offset;
    /**
     * Backing list of UUAdapter; it changes only in onSuccess.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    private CoursesBean coursesBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_task_score, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        loadTaskScores();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        // A null bundle leaves coursesBean unset, and the first load would then fail on
        // getCourse_id.
        if (args != null) {
            coursesBean = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    private void loadTaskScores() {
        // A pull-to-refresh already shows the swipe spinner, so the modal progress dialog appears
        // only for other loads; closeDialog is then handed null.
        final ProgressDialog circleProgress = swipeRefreshLayout.isRefreshing() ? null :
                SystemUtil.showCircleProgress(mContext);
        // For example, with 20 tasks already listed, load-more asks from offset 20, while a
        // refresh asks from 0.
        offset = refresh ? 0 : taskList.size();

        APIClassRequest.fetchTaskScoreList(mContext, offset, coursesBean.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, circleProgress);
                swipeRefreshLayout.setRefreshing(false);

                // A null reply to a first-page request means no tasks: the old rows are dropped
                // and the empty view is shown.
                if (result == null && offset == 0) {
                    taskList.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (result == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject jsonObject = (JSONObject) result;
                    // optInt gives 0 when the key is absent, and the check below then always picks
                    // the no-more-data footer.
                    totalCount = jsonObject.optInt("total_count");
                    JSONArray jsonArray = jsonObject.optJSONArray("tasks");
                    Type typeList = new TypeToken<List<TaskBean>>() {}.getType();
                    List<TaskBean> list = ICGson.getInstance().fromJson(jsonArray.toString(), typeList);
                    // A first-page reply replaces the rows instead of adding to them.
                    if (offset == 0) {
                        taskList.clear();
                    }
                    taskList.addAll(list);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // For example, with total_count 45, after two pages of 20 the list holds 40,
                    // so load-more stays offered; once it reaches 45 the no-more-data footer
                    // shows.
                    if (taskList.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(mContext, circleProgress);
                swipeRefreshLayout.setRefreshing(false);
                // The list keeps its current rows on failure.
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is blocked while the refresh spinner is showing, so the list can't be
        // scrolled while its rows are about to be replaced.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // 添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(
                mContext, LinearLayoutManager.VERTICAL, false, true,
                (int) getResources().getDimension(R.dimen.space_0_5)));

        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Waits 500 ms before fetching; the flag is set inside the runnable so that it
                // holds at the moment loadTaskScores reads it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh = true;
                        loadTaskScores();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh = false;
                        loadTaskScores();
                    }
                }, 500);
            }
        });
    }

    /**
     * All rows share view type 0, and the row count is the size of taskList.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return taskList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.list_item_class_task_score, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                TaskBean taskBean = taskList.get(position);

                // For example, task_num 3 and task_name "Intro" give the title "任务3：Intro".
                String taskPrefix = "任务" + taskBean.getTask_num() + "：";
                itemViewHolder.tvTitle.setText(String.format("%s%s", taskPrefix, taskBean.getTask_name()));

                // Status 2 shows the score, with an empty score shown as "0分". Any other status
                // shows "未完成", as the task's detail does.
                if (2 == taskBean.getStatus()) {
                    String score = StringUtil.isEmpty(taskBean.getScore()) ? "0" : taskBean.getScore();
                    // A score of "85" is shown as "85分".
                    itemViewHolder.tvStatusAndScore.setText(String.format("%s分", score));
                } else {
                    itemViewHolder.tvStatusAndScore.setText("未完成");
                }
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tvTitle)
            TextView tvTitle;

            @Bind(R.id.tvStatusAndScore)
            TextView tvStatusAndScore;

            ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row may have no adapter position, for example while the data is
                        // being redrawn, so the tap is ignored rather than indexing the list with
                        // -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        TaskBean taskBean = taskList.get(getAdapterPosition());
                        // A task id of 0 is treated as no task, and the tap opens nothing.
                        if (taskBean == null || taskBean.getTask_id() == 0) {
                            return;
                        }
                        // The detail screen gets a fixed title and type, plus the course and task
                        // ids that select the score to show.
                        Intent intent = new Intent(mContext, ScoreDetailActivity.class);
                        intent.putExtra("title", "任务成绩");
                        intent.putExtra("type", "TaskScoreDetail");
                        intent.putExtra("course_id", coursesBean.getCourse_id());
                        intent.putExtra("task_id", taskBean.getTask_id());
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
