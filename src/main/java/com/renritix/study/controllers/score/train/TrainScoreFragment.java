/*
 * Shows a paged list of training projects, with the user's score summary at the head of the first
 * row. onCreateView binds the views, wires the recycler view and starts the first page load.
 * Pull-to-refresh first refetches the user and then reloads from offset zero, while load-more
 * appends the next page at an offset equal to the rows already held. Both fetches report back
 * through callbacks that update trainList and stop the spinner or progress dialog; trainList is
 * the shared field the adapter reads for counts, rows and clicks.
 */
package com.renritix.study.controllers.score.train;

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
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APITrainRequest;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:培训成绩
 */
public class TrainScoreFragment extends YCBaseFragment {
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Offset of the page being requested: zero on refresh, otherwise the current list size. The
     * success callback reads it to decide whether to clear the list.
     */
    int pageOffset;
    /**
     * True after a pull-to-refresh and false after a load-more; loadTrainList uses it to pick the
     * offset.
     */
    private boolean refreshRequested;
    private List<ProjectBean> trainList = new ArrayList<>();
    /**
     * Server-reported total from total_count. optInt yields 0 when the key is missing, which makes
     * the list count as complete.
     */
    private int totalCount;
    /**
     * Source of the header's score summary; when it is null the header texts stay as inflated.
     */
    private User currentUser;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_train_score, container, false);
        ButterKnife.bind(this, view);
        // Binding must come first, because initViews and loadTrainList both use the bound fields,
        // and loadTrainList needs the adapter that initViews sets.
        initViews();
        loadTrainList();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        args.getString("");
        super.setArguments(args);
    }

    private void reloadUserInfo() {
        APIUserRequest.fetchUserInfo(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object response) {
                // The list reloads only after the user fetch succeeds; the refresh spinner is
                // still active then, so loadTrainList shows no progress dialog.
                currentUser = User.getUser();
                loadTrainList();
            }

            @Override
            public void onFailure(Object tag, Object msg) {
                // The spinner is stopped here because loadTrainList, which would normally stop it,
                // is not called on this path.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, msg);

            }
        });
    }


    private void loadTrainList() {
        // A modal progress dialog appears only when no pull-to-refresh spinner is already showing;
        // otherwise null is kept.
        final ProgressDialog dialogToClose = (swipeRefreshLayout.isRefreshing()) ? null : SystemUtil.showCircleProgress(mContext);
        // With 20 rows held, a load-more requests offset 20, while a refresh requests 0 whatever
        // the size. On the first load the list is empty, so the offset is 0 either way.
        pageOffset = (refreshRequested) ? 0 : trainList.size();

        APITrainRequest.fetchTrainList(mContext, pageOffset, null, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object response) {
                SystemUtil.closeDialog(mContext, dialogToClose);
                swipeRefreshLayout.setRefreshing(false);

                // A null body on the first page means there are no projects, so the list is
                // emptied and the empty view shown; on a later page the existing rows stay.
                if (response == null && pageOffset == 0) {
                    trainList.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (response == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject jObject = (JSONObject) response;
                    totalCount = jObject.optInt("total_count");
                    JSONArray jArray = jObject.optJSONArray("projects");
                    // A response without a projects array leaves the list, the adapter and the
                    // footer untouched.
                    if (jArray != null) {
                        List<ProjectBean> pageProjects = ICGson.getInstance().fromJson(jArray.toString(), new TypeToken<List<ProjectBean>>() {
                        }.getType());
                        // Clearing only after the new page has parsed keeps the old rows on screen
                        // until replacement data is ready.
                        if (pageOffset == 0) {
                            trainList.clear();
                        }
                        trainList.addAll(pageProjects);
                        recyclerView.getAdapter().notifyDataSetChanged();

                        // With total_count 25, pages of 20 and then 5 give 25 rows and the footer
                        // switches to no more data; at 20 rows it keeps offering load-more.
                        if (trainList.size() >= totalCount) {
                            recyclerView.showNoMoreData();
                        } else {
                            recyclerView.showLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object msg) {
                // Both the dialog and the spinner are stopped, so the list is usable again behind
                // the failure dialog.
                SystemUtil.closeDialog(mContext, dialogToClose);
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, msg);
            }
        });
    }

    private void initViews() {
        // The user is read here and again after each refresh's user fetch.
        currentUser = User.getUser();

        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is blocked while the refresh spinner runs, so rows can't be scrolled
        // while the list is being replaced.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        recyclerView.addItemDecoration(
                new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Both handlers defer their work by 500 ms through the view's message queue.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set before the async chain and stays true until a load-more
                        // clears it. The list reloads only if the user info fetch succeeds; on
                        // failure a dialog is shown and the spinner stops.
                        refreshRequested = true;
                        reloadUserInfo();

                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes loadTrainList use the current row count as the
                        // offset, so the page is appended instead of replacing the list.
                        refreshRequested = false;
                        loadTrainList();
                    }
                }, 500);
            }
        });
    }

    /**
     * Adapter over trainList. The score header is merged into the first row's view rather than
     * added as a separate item.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            // Returning the position makes every row its own view type, so the header-bearing
            // layout made for type 0 is only ever reused at position 0.
            return position;
        }

        @Override
        public int getBasicItemCount() {
            return trainList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            LinearLayout view;
            // Type 0 is position 0: its row layout gets the score head inserted at index 0 of the
            // LinearLayout, above the row's own children.
            if (viewType == 0) {
                View head = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_train_score_head, parent, false);
                view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_train_center, parent, false);
                view.addView(head, 0);
            } else {
                view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_train_center, parent, false);
            }
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Positions map straight to trainList indices, since the header lives inside row 0
                // instead of taking a slot of its own.
                ProjectBean trainBean = trainList.get(position);

                //header属性部分
                if (position == 0) {
                    TextView totalScore = (TextView) itemViewHolder.rootView.findViewById(R.id.tvHeadTotalScore);
                    TextView validScore = (TextView) itemViewHolder.rootView.findViewById(R.id.tvHeadValidScoreNum);
                    // The score summary comes from currentUser, which a successful refresh
                    // replaces before the list reloads.
                    User.ProjectScoreBean projectScoreBean = (currentUser != null) ? currentUser.getProject_score() : null;
                    if (projectScoreBean != null) {
                        totalScore.setText(MessageFormat.format("{0}分\n总成绩", projectScoreBean.getTotal_score()));
                        validScore.setText(MessageFormat.format("{0}门\n有效成绩", projectScoreBean.getValid_score_count()));
                    }
                }

                itemViewHolder.imageView.setImageURI(Uri.parse(trainBean.getPic()));
                itemViewHolder.tvTitle.setText(trainBean.getProject_name());
                if (trainBean.is_contain_video()) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play_dark);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                }
                itemViewHolder.tvTeacher.setText(String.format("科任老师：%s", trainBean.getTeacher_name()));
                int status = trainBean.getStatus();
                // Only status 0 and 1 set text; any other value leaves tvStatus showing whatever
                // it already shows.
                if (status == 0) {
                    itemViewHolder.tvStatus.setText("已完成");
                } else if (status == 1) {
                    itemViewHolder.tvStatus.setText("进行中");
                }
                itemViewHolder.tvTask.setText("任务：" + trainBean.getTotal_task_count() + "个");
                itemViewHolder.tvFinishNum.setText("完成：" + trainBean.getDone_task_count() + "个");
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
            @Bind(R.id.tvTask)
            TextView tvTask;
            @Bind(R.id.tvFinishNum)
            TextView tvFinishNum;
            View rootView;

            ItemViewHolder(View itemView) {
                super(itemView);
                // The @Bind fields are filled before rootView and the listener are set; rootView
                // is kept for the header lookups in onBindItemViewHolder.
                ButterKnife.bind(this, itemView);
                rootView = itemView;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is not currently tied to an adapter position,
                        // for example while the data is changing, so the click is ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        ProjectBean projectBean = trainList.get(getAdapterPosition());
                        // Projects with id 0 don't open the detail screen; any other project is
                        // passed whole under the trainBean key.
                        if (projectBean != null && projectBean.getProject_id() != 0) {
                            Intent intent = new Intent(mContext, TrainScoreDetailActivity.class);
                            intent.putExtra("trainBean", projectBean);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
