/*
 * Shows a paged list of training projects, optionally filtered by a search keyword, with
 * pull-to-refresh and load-more. The initial load, searches, refreshes and load-more requests all
 * go through loadTrainList. It picks a start index: 0 when the refreshing flag is set, otherwise
 * the current list size. It then fetches one page, and the callback either replaces or extends the
 * shared projects list. UUAdapter reads that same list for its item count, for binding each row
 * and for row clicks. The total count from the latest response decides whether load-more stays
 * available.
 */
package com.renritix.study.controllers.home.train;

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
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APITrainRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainCenterFragment extends YCBaseFragment {

    /**
     * setArguments reads the search keyword from the argument bundle under this key.
     */
    public static String PARAMS_KEY_KEYWORD = "keyword";

    @Bind(R.id.recycler_view)       ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)          TextView       emptyView;

    /**
     * Shared with UUAdapter and its holders. It is only changed inside the request callback, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<ProjectBean> projects = new ArrayList<>();
    /**
     * When true, the next load starts at index 0 and replaces the list. It starts false, but the
     * first load still uses index 0 because the list is empty.
     */
    private boolean           refreshing;
    /**
     * Filled from the latest successful response. Comparing it with projects.size() decides
     * between showing no more data and enabling load-more.
     */
    private int               totalCount;
    /**
     * Stays null unless the key was supplied. It is passed to the request unchanged.
     */
    private String            keyword;
    /**
     * Start index of the latest request. Each callback reads its own request's start index to
     * choose between replacing and appending.
     */
    int                       offset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center_class, container, false);
        // Binding must happen before setupRecyclerView, which uses the bound fields. Setup must
        // come before the first load, so the callback finds an adapter to notify.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        loadTrainList();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        // A bundle without the key leaves any keyword set earlier in place.
        if (args != null && args.containsKey(PARAMS_KEY_KEYWORD)) {
            keyword = args.getString(PARAMS_KEY_KEYWORD);
        }
    }

    public void searchTrainList() {
        // The null check covers calls made before onCreateView has bound the list.
        if (recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
        refreshing = true;
        // Showing the swipe spinner first makes loadTrainList skip its progress dialog, and
        // setting refreshing restarts the list at index 0.
        swipeRefreshLayout.setRefreshing(true);
        loadTrainList();
    }

    private void loadTrainList() {
        final ProgressDialog dialog = swipeRefreshLayout.isRefreshing() ? null :SystemUtil.showCircleProgress(mContext);
        // Example: with 20 projects loaded and refreshing false, the request starts at 20 and
        // appends. With refreshing true, it starts at 0.
        offset = (refreshing) ? 0 : projects.size();
        // A final copy is needed for the anonymous callback. It also keeps this request's start
        // index even if a later request changes the offset field.
        final int requestOffset = offset;
        APITrainRequest.fetchTrainList(mContext, offset, keyword, new ICHttpManager.HttpServiceRequestCallBack() {

            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, dialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null result for the first page empties the list and shows the empty view.
                if (data == null && requestOffset == 0) {
                    // 空数据显示空 view
                    projects.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if(data == null){
                    // A null result for a later page keeps the current rows and leaves the
                    // load-more state as it was.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }else {
                    JSONObject jsonObject = (JSONObject) data;
                    totalCount = jsonObject.optInt("total_count");
                    JSONArray array = jsonObject.optJSONArray("projects");
                    List<ProjectBean> beans = ICGson.getInstance().fromJson(array.toString(),
                            new TypeToken<List<ProjectBean>>() {}.getType());
                    if(requestOffset == 0){
                        // Only a first-page response drops the old rows. Later pages are appended
                        // after them.
                        projects.clear();
                    }
                    projects.addAll(beans);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: with totalCount 45, holding 40 rows keeps load-more, while 45 or
                    // more shows no more data.
                    if (projects.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object data) {
                // A failure closes the dialog, stops the spinner and reports the error, but leaves
                // the list and paging state unchanged.
                SystemUtil.closeDialog(mContext, dialog);
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, data);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is blocked while the refresh spinner shows, so the user
                // cannot trigger load-more during a refresh.
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        // The divider's thickness comes from the space_0_5 dimension, converted to whole pixels.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, false,
                true,
                (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        if (!StringUtil.isEmpty(keyword)) {
            // A keyword means this list shows search results, so the empty view shows a no-results
            // message instead of the layout's own text.
            emptyView.setText("啊哦，没有搜索结果！");
        }
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The flag is set inside the delayed runnable, right before loading, so the
                // refresh always resolves to start index 0 when it runs 500 ms later.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        loadTrainList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes loadTrainList start at the current list size, so
                        // the next page is appended.
                        refreshing = false;
                        loadTrainList();
                    }
                }, 500);
            }
        });
    }

    /**
     * Inner adapter over the fragment's projects list. It reports one item type, 0, and one item
     * per project.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override public int getBasicItemViewType(int position) {return 0;}

        @Override public int getBasicItemCount() {return projects.size();}

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_train_center, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ItemViewHolder instances are filled here. Any other holder the base adapter
            // passes is ignored.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                ProjectBean bean = projects.get(position);
                itemViewHolder.imageView.setImageURI(Uri.parse(bean.getPic()));
                itemViewHolder.tvTitle.setText(bean.getProject_name());
                if (bean.is_contain_video()) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play);
                    // setCompoundDrawables draws using the drawable's current bounds, so the
                    // bounds are set to the drawable's intrinsic size first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // Rows without video still get an icon, just the dark variant, so a recycled
                    // row never keeps the other icon.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play_dark);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                }
                itemViewHolder.tvTeacher.setText(String.format("科任老师：%s", bean.getTeacher_name()));
                int status = bean.getStatus(); // 0=已完成，1=进行中
                if (status == 0) {
                    itemViewHolder.tvStatus.setText("已完成");
                } else if (status == 1) {
                    itemViewHolder.tvStatus.setText("进行中");
                }
                // Both counts are shown as the task total and the finished tasks, each as a number
                // followed by a unit suffix.
                itemViewHolder.tvTask.setText("任务：" + bean.getTotal_task_count() + "个");
                itemViewHolder.tvFinishNum.setText("完成：" + bean.getDone_task_count() + "个");
            }
        }

        /**
         * An inner class, so its click handler can read the fragment's projects list and start
         * activities.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.imageView)      SimpleDraweeView imageView;
            @Bind(R.id.tvTitle)        TextView         tvTitle;
            @Bind(R.id.tvTeacher)      TextView         tvTeacher;
            @Bind(R.id.tvStatus)       TextView         tvStatus;
            @Bind(R.id.tvTask)         TextView         tvTask;
            @Bind(R.id.tvFinishNum)    TextView         tvFinishNum;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder that has been removed, or is waiting for a layout pass, has no
                        // adapter position. Reading projects with it would be out of range.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        ProjectBean bean = projects.get(getAdapterPosition());
                        // Only a bean with a non-zero project id opens the detail screen. The
                        // whole bean is passed as the extra "trainBean", which requires
                        // ProjectBean to be Serializable or Parcelable.
                        if (bean != null && bean.getProject_id() != 0) {
                            Intent intent = new Intent(mContext, TrainDetailActivity.class);
                            intent.putExtra("trainBean", bean);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

    }
}
