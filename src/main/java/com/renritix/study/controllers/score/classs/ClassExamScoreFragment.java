/*
 * Shows one course's finished exams as a paged list with each exam's number, name and score, and
 * opens a detail screen when a row is tapped. onCreateView binds the views, sets up the list and
 * starts the first load. Pull-to-refresh and load-more both go through loadTestList, which picks
 * the offset from the refreshing flag and the current list size. The adapter renders the shared
 * tests list, and its click handler reads from that same list, so the rows and the data it holds
 * must stay in step.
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
import com.renritix.study.models.TestBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APITestRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级 考试成绩
 */
public class ClassExamScoreFragment extends YCBaseFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Read from the arguments in setArguments; its course id is used for every page request and
     * for the detail screen, so it must be set before onCreateView runs.
     */
    private CoursesBean coursesBean;
    private List<TestBean> tests = new ArrayList<>();
    /**
     * Total count reported by the latest successful reply, compared with the loaded size to decide
     * whether more pages remain.
     */
    private int totalCount;
    /**
     * Offset sent with the latest request. onSuccess reads its own request's offset to tell a first
     * page (0), which replaces the list, from a later page, which appends.
     */
    int pageOffset;
    /**
     * True for a pull-to-refresh and false for load-more; each delayed action sets it just before
     * calling loadTestList, which reads it to choose the offset.
     */
    private boolean refreshing;
    /**
     * Binds views before setupRecyclerView uses them, then starts the first load; at that point
     * refreshing is false and the list is empty, so the offset is 0.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_exam_score, container, false);
        ButterKnife.bind(this,view);
        setupRecyclerView();
        loadTestList();
        return view;
    }

    /**
     * Takes the course out of the bundle before passing the bundle on; a null bundle leaves
     * coursesBean unchanged.
     */
    @Override
    public void setArguments(Bundle args) {
        if(args != null){
            coursesBean = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    /**
     * Requests one page of the course's finished tests (status 3), starting at pageOffset.
     */
    private void loadTestList() {
        // No dialog during a swipe refresh, because the refresh spinner already shows progress;
        // progress may then be null when the callbacks close it.
        final ProgressDialog progress = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // A refresh restarts at 0; load-more continues from the count already held, e.g. 10 loaded
        // rows give offset 10.
        pageOffset = refreshing ? 0 : tests.size();
        // Captured so each callback judges its own request, since pageOffset changes when a later
        // request starts.
        final int requestOffset = pageOffset;
        APITestRequest.fetchTestList(mContext, pageOffset, 3, coursesBean.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {

            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, progress);
                swipeRefreshLayout.setRefreshing(false);
                // A null reply to a first-page request means no tests at all: the old rows are
                // dropped and the empty view is shown.
                if (result == null && requestOffset == 0) {
                    tests.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    // A null reply to a later page leaves the list as it is and only redraws it.
                    if(result == null){
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        // Reads total_count and the tests array from the reply and turns the array
                        // into TestBean objects through Gson.
                        JSONObject rootObj = (JSONObject) result;
                        totalCount = rootObj.optInt("total_count");
                        JSONArray testsArray = rootObj.optJSONArray("tests");
                        List<TestBean> beans = ICGson.getInstance().fromJson(testsArray.toString(), new TypeToken<List<TestBean>>() {
                        }.getType());
                        // A first page replaces the rows; later pages are appended after them.
                        if (requestOffset == 0) {
                            tests.clear();
                        }
                        tests.addAll(beans);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // Example: 10 rows held, a page of 5 arrives, total_count is 15; the size
                        // reaches 15, so the footer shows no more data instead of load-more.
                        if (tests.size() >= totalCount) {
                            recyclerView.showNoMoreData();
                        } else {
                            recyclerView.showLoadMore();
                        }
                    }
                }
            }

            // Closes the dialog, reports the reason and stops the spinner; the list and its counts
            // stay as they were.
            @Override
            public void onFailure(Object tag, Object reason) {
                SystemUtil.closeDialog(mContext, progress);
                SystemUtil.showFailureDialog(mContext, reason);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is blocked while a refresh is running.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        // Each action waits 500 ms on the list's handler, then sets the refreshing flag and loads;
        // the flag is set inside the runnable so it matches the request that runs.
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        loadTestList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        loadTestList();
                    }
                }, 500);
            }
        });
    }


    /**
     * Draws one row per entry in the fragment's tests list, all with the same view type.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return tests.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_exam_score, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                TestBean testBean = tests.get(position);
                // The single 0 in the template is replaced with the one-based position: position 0
                // gives 第1场：, position 9 gives 第10场：.
                String testPrefix = "第0场：";
                testPrefix = testPrefix.replace("0", String.valueOf(position + 1));
                itemViewHolder.tvTitle.setText(String.format("%s%s", testPrefix, testBean.getTest_name()));
                // An empty score is shown as 0, so the text is never just the unit 分.
                itemViewHolder.tvScore.setText(String.format("%s分", StringUtil.isEmpty(testBean.getTest_score()) ? "0" : testBean.getTest_score()));
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder{
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.tvScore)
            TextView tvScore;
            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row that is no longer bound to a position ignores the click.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        TestBean testBean = tests.get(getAdapterPosition());
                        // Only a test with a non-zero id opens ScoreDetailActivity, which gets the
                        // course id, test id, a title and the type ExamDetail.
                        if(testBean!=null && testBean.getTest_id() != 0){
                            Intent intent = new Intent(mContext, ScoreDetailActivity.class);
                            intent.putExtra("course_id",coursesBean.getCourse_id());
                            intent.putExtra("test_id",testBean.getTest_id());
                            intent.putExtra("title","考试成绩");
                            intent.putExtra("type","ExamDetail");
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

}
