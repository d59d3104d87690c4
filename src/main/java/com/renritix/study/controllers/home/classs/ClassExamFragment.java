/*
 * Shows a course's tests in a paged list. onCreateView binds the views and wires the recycler, and
 * fetchData starts the first load. loadExamList works out an offset from isRefresh and the number
 * of tests already loaded, fetches that page, and then replaces or extends the shared tests list
 * that UUAdapter renders. Pull-to-refresh and load-more set isRefresh first and call loadExamList
 * 500 ms later. Tapping a row opens the detail screen for that test's id within this course.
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
import com.renritix.study.models.TestBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab of a course's tests, loaded page by page with pull-to-refresh and load-more. The course
 * comes from the "coursesBean" argument.
 */
public class ClassExamFragment extends YCBaseTabFragment {
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CoursesBean course;

    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Written only by the success callback and read by UUAdapter for the item count, for binding
     * and for clicks, so every change is followed by notifyDataSetChanged.
     */
    private List<TestBean> tests = new ArrayList<>();
    /**
     * Taken from the most recent successful response, and compared with tests.size() to choose
     * between the no-more footer and the load-more footer.
     */
    private int totalCount;
    /**
     * Set just before each request and read again in its callback, where 0 means the page replaces
     * the list instead of extending it.
     */
    int offset;
    /**
     * Set by the refresh handler (true) and the load-more handler (false) just before they call
     * loadExamList.
     */
    private boolean isRefresh;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_chapters, container, false);
        // Views must be bound before initRecyclerView uses them.
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    /**
     * Loads only while the list is empty, so returning to the tab keeps the tests already loaded.
     * The first load runs with isRefresh false and an empty list, so its offset is 0.
     */
    @Override
    public void fetchData() {
        // The mContext check skips the load while the fragment has no context, because the request
        // and the progress dialog both need one.
        if (tests.size() == 0 && mContext != null)
            loadExamList();
    }

    @Override
    public void setArguments(Bundle args) {
        // loadExamList dereferences course, so the "coursesBean" extra has to be present before
        // fetchData runs.
        if (args != null) {
            course = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    private void loadExamList() {
        // A pull-to-refresh already shows its own spinner, so the dialog is shown only for other
        // loads; when it is skipped, progress is null and that null is what gets passed to
        // closeDialog.
        final ProgressDialog progress = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: a refresh gives offset 0; a load-more with 20 tests already shown gives offset
        // 20, so the next page starts after them.
        offset = isRefresh ? 0 : tests.size();
        APIClassRequest.fetchExamList(mContext, offset, course.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object request, Object response) {
                SystemUtil.closeDialog(mContext, progress);
                swipeRefreshLayout.setRefreshing(false);

                // A null response on the first page shows the empty view; on a later page the list
                // stays as it is and is only redrawn.
                if (response == null && offset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (response == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject data = (JSONObject) response;
                    // optInt gives 0 when total_count is absent, and with 0 any loaded page counts
                    // as the last one.
                    totalCount = data.optInt("total_count");
                    JSONArray testArray = data.optJSONArray("tests");
                    List<TestBean> temp = ICGson.getInstance().fromJson(testArray.toString(), new TypeToken<List<TestBean>>() {
                    }.getType());
                    // An offset of 0 means this is a first load or a refresh, so the old tests are
                    // dropped before the new page is added.
                    if (offset == 0) {
                        tests.clear();
                    }
                    tests.addAll(temp);

                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: with total_count 45 and pages of 20, 20 and 5, the sizes go 20, 40,
                    // 45, and only at 45 does the no-more footer replace load-more.
                    if (tests.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object request, Object response) {
                // On failure the list and the footer stay as they were; only the spinner and the
                // dialog are cleared before the error is shown.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, progress);
                SystemUtil.showFailureDialog(mContext, response);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is blocked while the refresh spinner is showing, so the list cannot
        // be scrolled under an update that is still running.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });

        // The divider thickness comes from the space_0_5 dimension, converted to whole pixels.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);

        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The load runs 500 ms later on the recycler's thread, and the flag is set right
                // before the call, so loadExamList reads the mode of the action that posted it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh mode forces offset 0, so a successful response replaces the
                        // whole list.
                        isRefresh = true;
                        loadExamList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more mode makes the offset equal the current number of tests, so
                        // the new page is appended.
                        isRefresh = false;
                        loadExamList();
                    }
                }, 500);
            }
        });
    }

    public class UUAdapter extends ICRecyclerAdapter {
        @Override
        public int getBasicItemViewType(int position) {
            // Every row uses the same layout, so a single view type is enough.
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            // The adapter has no list of its own; its count is always the size of the fragment's
            // tests list.
            return tests.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_exam, parent, false);
            return new ItemViewHolder(rootView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            if (rawHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) rawHolder;
                // position indexes tests directly, because the basic item count is exactly
                // tests.size().
                TestBean bean = tests.get(position);
                holder.tvTitle.setText(bean.getTest_name());
                // Status codes 0 to 3 each set a fixed label and text color; codes 2 and 3 share
                // colorPrimary.
                switch (bean.getStatus()) {
                    case 0:
                        holder.tvStatus.setText("未开始");
                        holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_hint));
                        break;
                    case 1:
                        holder.tvStatus.setText("进行中");
                        holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_deep_red_primary_dark));
                        break;
                    case 2:
                        holder.tvStatus.setText("已结束");
                        holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        break;
                    case 3:
                        holder.tvStatus.setText("已完成");
                        holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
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
                        // getAdapterPosition is NO_POSITION while the row is being removed or
                        // re-laid out, and using it then would make tests.get fail.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        TestBean bean = tests.get(getAdapterPosition());
                        // Rows with a test_id of 0 do not open the detail screen.
                        if (bean != null && bean.getTest_id() != 0) {
                            Intent intent = new Intent(mContext, ClassExamDetailActivity.class);
                            // course is the one read from the "coursesBean" argument, so the
                            // detail screen gets the same course id that was used to fetch this
                            // list.
                            intent.putExtra("course_id", course.getCourse_id());
                            intent.putExtra("test_id", bean.getTest_id());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
