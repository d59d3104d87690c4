/*
 * Shows a paged, pull-to-refresh list of courses, optionally filtered by a search keyword passed
 * in the fragment arguments. onCreateView binds the views, configures the list and starts the
 * first load. Later loads come from pull-to-refresh, load-more or searchClassList. Each load asks
 * APIClassRequest for courses starting at pageOffset, and the callback either replaces or extends
 * the courses list, which the inner adapter reads directly for its count and rows.
 * refreshRequested chooses between the two: true starts again at offset 0, and false appends after
 * the rows already held.
 */
package com.renritix.study.controllers.home.classs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenterClassFragment extends YCBaseFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Rows shown by UUAdapter. A load at offset 0 replaces them and any other load appends to
     * them, and the adapter is notified after each change.
     */
    private List<CoursesBean> courses = new ArrayList<>();
    // Offset sent with the current request; 0 means the list is reloaded from the start
    int pageOffset;
    public static String PARAMS_KEY_KEYWORD = "keyword";
    /**
     * Set only from the arguments. It is sent with every request, and a non-empty value changes
     * the empty-view text.
     */
    private String searchKeyword;
    /**
     * When true, the next load starts at offset 0. searchClassList and pull-to-refresh set it, and
     * load-more clears it.
     */
    private boolean refreshRequested;
    /**
     * Total from the last successful response, compared with courses.size() to decide whether more
     * pages exist.
     */
    private int totalCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_center_class, container, false);
        ButterKnife.bind(this, layout);

        // The list is set up before the first load so the callback finds an adapter to notify. On
        // this first call refreshRequested is false and courses is empty, so pageOffset is 0, and
        // a progress dialog appears because the swipe spinner is not running.
        setupRecyclerView();
        loadClassList();
        return layout;
    }

    /**
     * Only the keyword is read; it must be set before onCreateView, because setupRecyclerView and
     * the first load use searchKeyword. The bundle is kept, so a restored fragment gets it again.
     */
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey(PARAMS_KEY_KEYWORD)) {
                searchKeyword = args.getString(PARAMS_KEY_KEYWORD);
            }
        }
        super.setArguments(args);
    }

    public void searchClassList() {
        if (recyclerView != null) {
            // recyclerView is null until onCreateView binds it, so the scroll is skipped in that
            // case.
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
        refreshRequested = true;
        // Turning the spinner on before loading makes loadClassList skip its progress dialog, and
        // refreshRequested forces offset 0.
        swipeRefreshLayout.setRefreshing(true);
        loadClassList();
    }

    private void loadClassList() {
        // The dialog appears only when the swipe spinner is not already visible, so a refresh or
        // search shows one indicator, not two.
        final ProgressDialog dialogRef = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 20 rows held, load-more requests offset 20, while a refresh requests
        // offset 0 whatever the size.
        pageOffset = refreshRequested ? 0 : courses.size();
        APIClassRequest.fetchClassList(mContext, pageOffset, searchKeyword, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, dialogRef);
                swipeRefreshLayout.setRefreshing(false);
                // A null result on the first page means nothing matched, so the list is emptied
                // and the empty view shown. On a later page the rows already held are kept.
                if (data == null && pageOffset == 0) {
                    courses.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (data == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject dataObject = (JSONObject) data;
                    // optInt yields 0 when total_count is missing, and the size check below then
                    // treats the list as complete.
                    totalCount = dataObject.optInt("total_count");
                    JSONArray array = dataObject.optJSONArray("course");
                    List<CoursesBean> coursesBeanList = ICGson.getInstance().fromJson(array.toString(), new TypeToken<List<CoursesBean>>() {
                    }.getType());

                    if (pageOffset == 0) {
                        courses.clear();
                    }
                    courses.addAll(coursesBeanList);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: with total_count 45 and pages of 20, the list holds 20 and then 40
                    // rows, both below 45, so load-more stays on. At 45 rows it stops.
                    if (courses.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }

                }

            }

            @Override
            public void onFailure(Object tag, Object error) {
                // On failure the list is left unchanged. Only the indicators are dismissed, and
                // the error is shown.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, dialogRef);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            // Scrolling is locked while a refresh is running
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });

        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        // When a keyword is set, the empty view shows a no-results message in place of the
        // layout's text.
        if (!StringUtil.isEmpty(searchKeyword)) {
            emptyView.setText("啊哦，没有搜索结果！");
        }
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // After a 500 ms delay the refresh flag is set and the list reloads from offset 0.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRequested = true;
                        loadClassList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes this request start after the rows already held.
                        refreshRequested = false;
                        loadClassList();
                    }
                }, 500);
            }
        });
    }

    /**
     * Reads the fragment's courses list directly, so it shows whatever loadClassList last stored.
     * It uses a single row type.
     */
    public class UUAdapter extends ICRecyclerAdapter {


        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return courses.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_center, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ItemViewHolder rows are filled, and any other holder passed in is left
            // untouched.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                CoursesBean item = courses.get(position);
                itemViewHolder.imageView.setImageURI(Uri.parse(item.getPic()));
                itemViewHolder.tvTitle.setText(item.getCourse_name());
                if (item.is_contain_video()) {

                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play);
                    // setCompoundDrawables draws using the drawable's bounds, so the bounds are
                    // first set to its intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play_dark);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                }
                itemViewHolder.tvTeacher.setText(String.format("科任老师：%s", item.getTeacher_name()));
                // Status 0 is shown as completed in the primary colour, and any other value as in
                // progress in deep red.
                itemViewHolder.tvStatus.setText(item.getStatus() == 0 ? "已完成" : "进行中");
                itemViewHolder.tvStatus.setTextColor(item.getStatus() == 0 ? ContextCompat.getColor(mContext, R.color.colorPrimary) : ContextCompat.getColor(mContext, R.color.color_deep_red_primary_dark));
                itemViewHolder.tvTotalTime.setText(String.format("学时：%s", DateUtil.formatsScond(item.getTotal_time(), "M")));
                itemViewHolder.tvScore.setText("学分：" + item.getTotal_score() + "分");

            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.imageView)
            SimpleDraweeView imageView;
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.tvTeacher)
            TextView tvTeacher;
            @Bind(R.id.tvStatus)
            TextView tvStatus;
            @Bind(R.id.tvTotalTime)
            TextView tvTotalTime;
            @Bind(R.id.tvScore)
            TextView tvScore;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns NO_POSITION while the holder is detached or a
                        // data change is pending layout, and indexing courses with that value
                        // would fail.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        CoursesBean coursesBean = courses.get(getAdapterPosition());
                        // A row with no bean or with course id 0 opens nothing.
                        if (coursesBean == null || coursesBean.getCourse_id() == 0)
                            return;
                        Intent intent = new Intent(mContext, ClassDetailActivity.class);
                        // The whole bean is passed to ClassDetailActivity under the extra key
                        // coursesBean.
                        intent.putExtra("coursesBean", coursesBean);
                        startActivity(intent);
                    }
                });
            }
        }

    }


}
