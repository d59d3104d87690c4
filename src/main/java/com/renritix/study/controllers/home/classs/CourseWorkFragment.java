/*
 * Shows a paged, pull-to-refresh list of homework for one course, and opens a detail screen when a
 * row with a non-zero id is tapped. The course arrives through setArguments. The first load starts
 * from fetchData; later loads come from the refresh and load-more handlers or from a RESULT_OK
 * activity result. Every load goes through loadWorkList, which uses the shared refreshing flag to
 * choose the offset and then either replaces or extends the homeworks list that the inner adapter
 * reads. The server's total count decides whether the footer offers more data.
 */
package com.renritix.study.controllers.home.classs;

import android.app.Activity;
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
import android.widget.LinearLayout;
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
import com.renritix.study.models.Homework;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseWorkFragment extends YCBaseTabFragment {
    /**
     * Set only from the coursesBean argument. loadWorkList reads its course id, so arguments must
     * be supplied before the first load.
     */
    private CoursesBean coursesBean;
    /**
     * The total_count from the latest successful page, compared with the loaded size to choose the
     * footer.
     */
    private int totalCount;
    /**
     * Offset of the latest request. It is read again inside the callback, where 0 means the
     * response replaces the list.
     */
    int offset;
    /**
     * True makes the next load restart at offset 0; false appends after the items already held. It
     * is set just before each loadWorkList call.
     */
    private boolean refreshing;

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Backing list for UUAdapter. It is cleared only when a page for offset 0 arrives; otherwise
     * it grows page by page.
     */
    private List<Homework> homeworks = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_work, container, false);
        // Binding must come before initRecyclerView, which uses the bound recycler view, refresh
        // layout and empty view.
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        // A null bundle leaves coursesBean untouched, but the bundle still goes to the superclass.
        if (args != null) {
            coursesBean = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from the first page, so the loaded pages are replaced when the
        // response arrives.
        if (resultCode == Activity.RESULT_OK) {
            refreshing = true;
            loadWorkList();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            //刷新时禁止列表滚动
            @Override
            public boolean canScrollVertically() {
                // This reads the bound refresh layout, so the manager only works while the views
                // are bound.
                return !swipeRefreshLayout.isRefreshing();
            }
        };
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true,
                (int) getResources().getDimension(R.dimen.space_0_5)));
        // loadWorkList later drives these through showEmptyView, showNoMoreData and showLoadMore.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The load runs 500 ms later through the view's post queue. refreshing is set
                // there, just before loadWorkList reads it.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        loadWorkList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Load-more clears refreshing, so the offset becomes the current list size and the
                // page is appended.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        loadWorkList();
                    }
                }, 500);
            }
        });

    }

    private void loadWorkList() {
        // No dialog is shown when the swipe spinner is already visible; the callbacks then pass
        // null to closeDialog.
        ProgressDialog progressDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 20 items held, a load-more asks for offset 20, while a refresh asks for 0.
        offset = refreshing ? 0 : homeworks.size();
        APIClassRequest.fetchWorkList(mContext, offset, coursesBean.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null first page shows the empty view. A null later page only redraws and
                // leaves the footer as it was.
                if (result == null && offset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (result == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject data = (JSONObject) result;
                    totalCount = data.optInt("total_count");
                    JSONArray homeworkArray = data.optJSONArray("homework_list");
                    List<Homework> homeworkList = ICGson.getInstance().fromJson(
                            homeworkArray.toString(), new TypeToken<List<Homework>>() {
                            }.getType());
                    // A first-page response replaces the old items instead of adding to them, so a
                    // refresh does not duplicate rows.
                    if (offset == 0) {
                        homeworks.clear();
                    }
                    homeworks.addAll(homeworkList);
                    recyclerView.getAdapter().notifyDataSetChanged();

                    // Example: 20 held with total_count 20 shows no-more; 20 held with total_count
                    // 35 offers load-more. A missing total_count reads as 0, which ends paging.
                    if (homeworks.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object result) {
                // Failure leaves homeworks and the footer unchanged. It only stops the spinners
                // and reports the result.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }

    @Override
    public void fetchData() {
        // Loads only while nothing is held and a context exists. refreshing is still false then,
        // but the offset is 0 because the list is empty.
        if (homeworks.size() == 0 && mContext != null) {
            loadWorkList();
        }
    }

    /**
     * Single-item-type adapter that reads the fragment's list directly, so changes appear after
     * notifyDataSetChanged.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return homeworks.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_homework, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ItemViewHolder rows are filled; any other holder is left untouched.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                Homework homework = homeworks.get(position);
                itemViewHolder.tvWorkName.setText(homework.getName());
                itemViewHolder.tvStatus.setText(getStatusText(homework.getStatus()));
                // Status 0 gets the deep red color; every other status gets the primary color.
                itemViewHolder.tvStatus.setTextColor(homework.getStatus() == 0 ?
                        ContextCompat.getColor(mContext, R.color.color_deep_red_primary) :
                        ContextCompat.getColor(mContext, R.color.colorPrimary));
                String chapter = String.valueOf(homework.getChapter_num());
                // The type label is formatted in after the separator, then every "0" in the result
                // becomes the chapter number, e.g. chapter 12 gives 第12章 followed by the label.
                // The type labels contain no zero, so only the chapter slot changes.
                itemViewHolder.tvType.setText(String.format("第0章 / %s", getTypeText(homework.getType())).replace("0", chapter));
            }
        }

        private String getStatusText(int status) {
            // 0 and 1 each have their own label. Any other status, negatives included, gets the
            // third label.
            return status == 0 ? "晚提交" : status == 1 ? "已提交" : "未提交";
        }

        private String getTypeText(int type) {
            // Only type 1 gets the first label; every other value gets the second.
            return type == 1 ? "图文" : "试卷";
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemLayout;
            @Bind(R.id.tvWorkName)
            TextView tvWorkName;
            @Bind(R.id.tvType)
            TextView tvType;
            @Bind(R.id.tvStatus)
            TextView tvStatus;

            ItemViewHolder(View itemView) {
                super(itemView);
                // The row layout's root must be a LinearLayout, or this cast throws.
                this.itemLayout = (LinearLayout) itemView;
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row without a current adapter position ignores the click instead of
                        // indexing the list with NO_POSITION.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        Homework homework = homeworks.get(getAdapterPosition());
                        // A homework with id 0 opens nothing. Only a non-zero id is sent as the
                        // homework_id extra.
                        if (null != homework && homework.getHomework_id() != 0) {
                            Intent intent = new Intent(mContext, CourseWorkDetailActivity.class);
                            intent.putExtra("homework_id", homework.getHomework_id());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
