/*
 * Lists the user's class courses with their scores in a paged, pull-to-refresh list, with a
 * summary header on the first row. onCreateView binds the views, sets up the list and loads the
 * first page. A pull waits 500 ms, fetches the user info and then reloads from offset 0, while
 * reaching the end asks for the next page from the current list size. Both paths share the courses
 * list, the offset and isRefresh fields and totalCount, which the adapter and the row click
 * handler also read. Tapping a row opens that course's score detail screen.
 */
package com.renritix.study.controllers.score.classs;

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
import android.text.TextUtils;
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
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassScoreFragment extends YCBaseFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * The one list the adapter draws, the loader fills and the click handler reads by adapter
     * position; it is cleared only when a first page (offset 0) arrives.
     */
    private List<CoursesBean> courses = new ArrayList<>();
    /**
     * Read at setup and again after each successful user fetch; only the header row uses it.
     */
    private User user;
    /**
     * Set just before each request and read in its callback to tell a first page (0) from a later
     * page.
     */
    int offset;

    /**
     * Chooses the offset for the next loadClassList call: true restarts at 0, false continues from
     * courses.size(). The refresh and load-more runnables set it right before they call in.
     */
    private boolean isRefresh;

    /**
     * Total reported by the server; once courses holds at least this many, the list shows no more
     * data.
     */
    private int totalCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_center_class_score, container, false);
        ButterKnife.bind(this, root_view);
        // Setup must run before the first load, since loadClassList reads the swipe layout and
        // notifies the recycler view's adapter.
        setupRecyclerView();
        loadClassList();
        return root_view;
    }

    @Override
    public void setArguments(Bundle args) {
        args.getString("");
        super.setArguments(args);
    }

    /**
     * Refresh path: fetches the user info first and reloads the class list only after that
     * succeeds. On failure the list is not reloaded and the refresh spinner stops.
     */
    private void loadUserInfo() {

        APIUserRequest.fetchUserInfo(mContext, new ICHttpManager.HttpServiceRequestCallBack() {

            @Override
            public void onSuccess(Object tag, Object data) {
                // Re-read after the fetch so the header row shows the fresh scores when
                // loadClassList redraws.
                user = User.getUser();
                loadClassList();
            }

            @Override
            public void onFailure(Object tag, Object error) {
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void loadClassList() {
        // No progress dialog while the swipe spinner is showing, so a pull refresh shows one
        // indicator; the callbacks then pass null to closeDialog.
        final ProgressDialog progressDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // For example, with 20 courses shown a load-more asks for offset 20, while a refresh or
        // the first load (empty list) asks for 0.
        offset = isRefresh ? 0 : courses.size();
        APIClassRequest.fetchClassList(mContext, offset, null, new ICHttpManager.HttpServiceRequestCallBack() {

            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null reply on a first page empties the list and shows the empty view; on a
                // later page it leaves the rows as they are and only redraws.
                if (data == null && offset == 0) {
                    courses.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (data == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject jsonObject = (JSONObject) data;
                    // A missing total_count reads as 0, so any page that arrives is then treated
                    // as the last one.
                    totalCount = jsonObject.optInt("total_count");
                    JSONArray array = jsonObject.optJSONArray("course");
                    // Without a course array nothing changes, and the footer keeps whatever state
                    // it had.
                    if (array != null) {
                        List<CoursesBean> result = ICGson.getInstance().fromJson(array.toString(), new
                                TypeToken<List<CoursesBean>>() {
                                }.getType());


                        if (offset == 0) {
                            courses.clear();
                        }
                        courses.addAll(result);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // Example: with total 45 and pages of 20 arriving at offsets 0, 20 and 40,
                        // sizes become 20, 40 and 45, so load-more is offered twice and then no
                        // more data is shown.
                        if (courses.size() >= totalCount) {
                            recyclerView.showNoMoreData();
                        } else {
                            recyclerView.showLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void setupRecyclerView() {
        // The header row reads this cached user, so it is set before the adapter first binds.
        user = User.getUser();
        UUAdapter adapter = new UUAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // Blocks list scrolling while the swipe spinner is showing.
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true,
                (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);

        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {


            @Override
            public void onRefresh() {
                super.onRefresh();
                // The 500 ms wait runs before the request; isRefresh is set inside the runnable so
                // loadClassList sees it when it computes the offset.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        // Refresh goes through loadUserInfo so the header scores are current
                        // before the list reloads.
                        loadUserInfo();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        loadClassList();
                    }
                }, 500);
            }
        });
    }

    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            // Each position is its own view type, so only position 0 has viewType 0 and gets the
            // header layout, and a holder made for one position is only recycled for that same
            // position.
            return position;
        }

        @Override
        public int getBasicItemCount() {
            return courses.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {


            LinearLayout inflatedView;
            // The first row is the course row layout with the score header inserted as its first
            // child, so the header views and the holder's bound views live in one item.
            if (viewType == 0) {
                View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_score_head, parent,
                        false);

                inflatedView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_center,
                        parent, false);
                inflatedView.addView(headView, 0);
            } else {
                inflatedView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_center,
                        parent, false);
            }


            return new ItemViewHolder(inflatedView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ItemViewHolder rows are filled; any other holder passed in is left untouched.
            if (holder instanceof ItemViewHolder) {
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                CoursesBean coursesBean = courses.get(position);
                // Header fields use the user last read (setup or refresh). With no user or no theory
                // score they keep the text from the layout.
                if (position == 0) {
                    TextView tvHeadTotalScore = (TextView) itemViewHolder.rootView.findViewById(R.id.tvHeadTotalScore);
                    TextView tvHeadTotalTime = (TextView) itemViewHolder.rootView.findViewById(R.id.tvHeadTotalTime);
                    TextView tvHeadValidScoreNum = (TextView) itemViewHolder.rootView.findViewById(R.id.tvHeadValidScoreNum);
                    User.TheoryScoreBean theoryScoreBean = null;
                    if (user != null) {
                        theoryScoreBean = user.getTheory_score();
                    }

                    if (theoryScoreBean != null) {
                        tvHeadTotalScore.setText(MessageFormat.format("{0}分\n总成绩", theoryScoreBean.getTotal_score()));
                        String totalTime = DateUtil.formatsScond(theoryScoreBean.getTotal_time(), "M");
                        tvHeadTotalTime.setText(MessageFormat.format("{0}\n总学时", TextUtils.isEmpty(totalTime) ? "0" : totalTime));
                        tvHeadValidScoreNum.setText(MessageFormat.format("{0}门\n有效成绩", theoryScoreBean.getValid_score_count()));
                    }
                }
                itemViewHolder.imageView.setImageURI(Uri.parse(coursesBean.getPic()));
                itemViewHolder.tvTitle.setText(coursesBean.getCourse_name());

                // The play icon is bright for courses with video and dark otherwise; setBounds is
                // needed because setCompoundDrawables draws with the bounds as given.
                if (coursesBean.is_contain_video()) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play_dark);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                }


                itemViewHolder.tvTeacher.setText(String.format("科任老师：%s", coursesBean.getTeacher_name()));
                // Status 0 shows the completed label in the primary colour; any other value shows
                // the in-progress label in deep red.
                itemViewHolder.tvStatus.setText(coursesBean.getStatus() == 0 ? "已完成" : "进行中");
                itemViewHolder.tvStatus.setTextColor(coursesBean.getStatus() == 0 ? ContextCompat.getColor(mContext, R.color
                        .colorPrimary) : ContextCompat.getColor(mContext, R.color.color_deep_red_primary_dark));

                itemViewHolder.tvTotalTime.setText(String.format("学时：%s", DateUtil.formatsScond(coursesBean.getTotal_time(), "M")));
                itemViewHolder.tvScore.setText("学分：" + coursesBean.getTotal_score() + "分");
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * Kept so the first row's header views can be found by id in onBindItemViewHolder.
             */
            View rootView;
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
                this.rootView = itemView;
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder no longer tied to a position, for example during removal,
                        // reports NO_POSITION and the tap is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        CoursesBean coursesBean = courses.get(getAdapterPosition());
                        // A course id of 0 is treated as no course, so nothing opens.
                        if (coursesBean == null || coursesBean.getCourse_id() == 0) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ClassScoreDetailActivity.class);
                        // The whole course goes into the intent, so CoursesBean must stay
                        // Serializable or Parcelable for this call.
                        intent.putExtra("coursesBean", coursesBean);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
