/*
 * Shows a course's weekly reports as a paged list that begins with a row prompting for a new
 * report. loadWeeklyList sends the course id and an offset. Its callback rebuilds or extends
 * weeklyList, where index 0 holds null for the prompt row, and then tells the recycler whether
 * more pages remain. Pull-to-refresh, load-more, the first tab fetch and an OK result from
 * CreateWeeklyActivity all go through that one method. The refreshing flag decides whether it
 * restarts or appends, and UUAdapter reads the same list directly.
 */
package com.renritix.study.controllers.home.classs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseTabFragment;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.User;
import com.renritix.study.models.Weekly;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIWeeklyRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseWeeklyFragment extends YCBaseTabFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Set only from the "coursesBean" argument. Every request and every CreateWeeklyActivity
     * launch reads its course id, so it must be set before any load or tap.
     */
    private CoursesBean course;

    /**
     * Once loaded, index 0 is null and stands for the prompt row, and reports follow from index 1.
     * The list stays empty until a first load returns data.
     */
    private List<Weekly> weeklyList = new ArrayList<>();

    /**
     * The total_count from the last response. It is compared with the number of reports, which is
     * weeklyList.size() less the leading null.
     */
    private int totalCount;
    /**
     * Set just before each loadWeeklyList call: true restarts at offset 0, and false appends after
     * the reports already held.
     */
    private boolean refreshing;
    /**
     * 0 on refresh, otherwise the number of reports held (the leading null is not counted). It is
     * sent as the page offset; in onSuccess, 0 clears the list or shows the empty view.
     */
    int pageOffset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_weekly, container, false);
        // Views must be bound first, because setupRecyclerView uses all three bound fields.
        ButterKnife.bind(this, view);

        setupRecyclerView();

        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            // Read before the bundle reaches the superclass. A null bundle leaves course unset.
            this.course = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result reloads from offset 0, whatever the request code. Both launches in this
        // class use code 0.
        if (resultCode == Activity.RESULT_OK) {
            refreshing = true;
            loadWeeklyList();
        }
    }

    private void loadWeeklyList() {
        // During a pull-to-refresh the spinner already shows progress, so no dialog is opened and
        // the callbacks get null.
        final ProgressDialog loadingDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: [null, a, b, c] has size 4, so a load-more asks from offset 3. An empty list
        // gives max(-1, 0) = 0, so the first load is handled like a refresh even though refreshing
        // is false.
        pageOffset = refreshing ? 0 : Math.max(weeklyList.size() - 1, 0);

        APIWeeklyRequest.fetchWeeklyList(mContext, pageOffset, course.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, loadingDialog);
                swipeRefreshLayout.setRefreshing(false);

                // Without data, a first page means there are no reports, so the empty view is
                // shown. A later page leaves the rows as they are and only redraws them.
                if (data == null && pageOffset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (data == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject json = (JSONObject) data;
                    // optInt gives 0 when total_count is missing, so the check below stops
                    // load-more.
                    totalCount = json.optInt("total_count");

                    JSONArray array = json.optJSONArray("weekly_list");
                    // Gson converts the weekly_list array into Weekly objects through a type token
                    // for List<Weekly>.
                    List<Weekly> list = ICGson.getInstance().fromJson(array.toString(), new TypeToken<List<Weekly>>() {
                    }.getType());

                    // A first page replaces everything and puts the null placeholder back at index
                    // 0. Later pages are appended after the reports already held.
                    if (pageOffset == 0) {
                        weeklyList.clear();
                        weeklyList.add(null);
                    }

                    weeklyList.addAll(list);

                    recyclerView.getAdapter().notifyDataSetChanged();
                    // The placeholder is not counted. With total_count 3 and three reports, the
                    // size is 4, so load-more stops.
                    if (weeklyList.size() - 1 >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // weeklyList is left as it was. Only the progress indicators are cleared and the
                // error is shown.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, loadingDialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void setupRecyclerView() {

        // Vertical scrolling is refused while the swipe spinner is showing, which holds the list
        // still during a refresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        };

        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {

            @Override
            public void onRefresh() {
                super.onRefresh();

                // The flag is set inside the runnable, 500 ms later and just before the request,
                // so it matches the load that actually runs.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        loadWeeklyList();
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
                        loadWeeklyList();
                    }
                }, 500);
            }
        });

        // The empty view's button opens CreateWeeklyActivity with only a course id, and an OK
        // result triggers the reload in onActivityResult.
        emptyView.findViewById(R.id.tvAsk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateWeeklyActivity.class);
                intent.putExtra("course_id", course.getCourse_id());
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void fetchData() {
        // Loads only while the list is empty, so coming back to the tab does not refetch. A first
        // page without data leaves the list empty, so the next call tries again. mContext is
        // checked because the dialog and the request both use it.
        if (weeklyList.size() == 0 && mContext != null) {
            loadWeeklyList();
        }
    }

    /**
     * Serves weeklyList row by row: position 0, the null placeholder, becomes the prompt row, and
     * every other position becomes a report row.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            // Using the position as the view type makes 0 the prompt row's type and gives each
            // report row a type of its own.
            return position;
        }

        @Override
        public int getBasicItemCount() {
            return weeklyList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ask, parent, false);
                holder = new ItemAskHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_weekly, parent, false);
                holder = new ItemViewHolder(itemView);
            }
            return holder;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The prompt row has nothing to bind, since its item is null. Its constructor sets it
            // up once.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                Weekly weekly = weeklyList.get(position);

                // Both dates are formatted as yyyy-MM-dd and joined as "start ~ end" followed by a
                // fixed suffix.
                String start_time = DateUtil.getTimeString(weekly.getStart_time(), "yyyy-MM-dd");
                String end_time = DateUtil.getTimeString(weekly.getEnd_time(), "yyyy-MM-dd");
                itemViewHolder.tvWeeklyTime.setText(String.format("%s ~ %s周总结", start_time, end_time));

                // Only status 1 and status 0 set a text and color. Any other value leaves the
                // view's current text.
                if (weekly.getStatus() == 1) {
                    itemViewHolder.tvStatus.setText("已提交");
                    itemViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else if (weekly.getStatus() == 0) {
                    itemViewHolder.tvStatus.setText("未提交");
                    itemViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_deep_red_primary));
                }
                // The avatar comes from User.getUser(), not from the report, so every row shows
                // the same image.
                itemViewHolder.ivUserHead.setImageURI(Uri.parse(User.getUser().getUser_info().getAvatar()));

            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tvWeeklyTime)
            TextView tvWeeklyTime;
            @Bind(R.id.tvStatus)
            TextView tvStatus;
            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivUserHead;
            @Bind(R.id.divider)
            View divider;

            /**
             * The cast requires the root view of list_item_class_weekly to be a LinearLayout.
             */
            LinearLayout rootLayout;

            ItemViewHolder(View itemView) {
                super(itemView);
                rootLayout = (LinearLayout) itemView;
                ButterKnife.bind(this, itemView);

                divider.setVisibility(View.GONE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the holder is not tied to a row at the moment, for
                        // example during a data change, so the click is dropped.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        Weekly weekly = weeklyList.get(getAdapterPosition());
                        // The null placeholder and reports with id 0 open nothing. A report opens
                        // CreateWeeklyActivity with its id, status and course id, and an OK result
                        // refreshes the list.
                        if (weekly != null && weekly.getWeekly_id() != 0) {
                            Intent intent = new Intent(mContext, CreateWeeklyActivity.class);
                            intent.putExtra("weekly_id", weekly.getWeekly_id());
                            intent.putExtra("status", weekly.getStatus());
                            intent.putExtra("course_id", course.getCourse_id());
                            startActivityForResult(intent, 0);
                        }
                    }
                });
            }
        }

        class ItemAskHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.textView)
            TextView textView;
            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivUserHead;

            ItemAskHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // The prompt row reuses a layout with an avatar, hides it, and shows a fixed hint
                // that a report needs at least 200 characters.
                ivUserHead.setVisibility(View.GONE);
                textView.setText("周报不少于200字");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a new report, so unlike a report row no weekly_id is passed.
                        Intent intent = new Intent(mContext, CreateWeeklyActivity.class);
                        intent.putExtra("course_id", course.getCourse_id());
                        startActivityForResult(intent, 0);
                    }
                });
            }
        }

    }

}
