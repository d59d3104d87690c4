/*
 * Lists the chapters of one course in a paged list with pull-to-refresh and load-more. Each row
 * leads to the chapter detail screen. setArguments keeps the course, and onCreateView sets up the
 * list. Chapters are loaded right away only when the first pager page is showing; otherwise they
 * load through fetchData. loadChapters computes the page offset from the refresh flag and the held
 * list size. Its callback replaces or appends the rows and switches the footer between load-more
 * and no-more-data. The adapter and the row click read the same chapters list that the callback
 * changes.
 */
package com.renritix.study.controllers.home.classs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import com.renritix.study.models.ChapterBean;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassChapterFragment extends YCBaseTabFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Set only through setArguments. loadChapters and the row click both read its course id, so
     * arguments must be given before either runs.
     */
    private CoursesBean course;
    /**
     * Shared by the load callback, which clears and appends, and by the adapter and row click,
     * which read it by position.
     */
    private List<ChapterBean> chapters = new ArrayList<>();
    /**
     * The server's total_count from the last successful page. Comparing the held size against it
     * decides whether more pages are offered.
     */
    private int totalCount;
    /**
     * Set by the delayed refresh and load-more actions. Any later loadChapters call reuses its
     * last value.
     */
    private boolean refreshRequested;
    /**
     * 0 on refresh, otherwise the number of chapters already held. It is sent as the request's
     * page offset and decides between replacing and appending, and which empty handling applies.
     */
    int pageOffset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_chapters, container, false);
        ButterKnife.bind(this, view);

        setupRecyclerView();

        // 通过ParentActivity的pager判断，仅当第一页显示时立即加载
        Activity parentActivity = getActivity();

        // The host activity must contain a ViewPager with id pager. Chapters still held from an
        // earlier view are shown again, not loaded a second time.
        ViewPager viewPager = (ViewPager) parentActivity.findViewById(R.id.pager);
        // The pager's item 0 is read when this view is created, so a later tab gets its first load
        // only through fetchData.
        if (viewPager.getCurrentItem() == 0 && chapters.size() == 0) {
            loadChapters();
        }

        return view;
    }

    @Override
    public void setArguments(Bundle bundle) {
        if (bundle != null) {
            course = (CoursesBean) bundle.getSerializable("coursesBean");
        }
        super.setArguments(bundle);
    }

    /**
     * The progress dialog is skipped while the swipe layout is already refreshing, so only one
     * loading indicator shows.
     */
    private void loadChapters() {
        ProgressDialog loadingDialog = null;
        if (!swipeRefreshLayout.isRefreshing())
            loadingDialog = SystemUtil.showCircleProgress(mContext);

        pageOffset = refreshRequested ? 0 : chapters.size();

        // The dialog is copied into a final local so the anonymous callback can close it. It is
        // null on pull-to-refresh.
        final ProgressDialog dialog = loadingDialog;
        APIClassRequest.fetchChapterList(mContext, pageOffset, course.getCourse_id(),
                new ICHttpManager.HttpServiceRequestCallBack() {
                    @Override
                    public void onSuccess(Object tag, Object response) {
                        SystemUtil.closeDialog(mContext, dialog);
                        swipeRefreshLayout.setRefreshing(false);

                        // A null body on the first page shows the empty view. On later pages it
                        // only refreshes the list and leaves the footer as it was.
                        if (response == null && pageOffset == 0) {
                            recyclerView.showEmptyView(true);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else if (response == null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            JSONObject data = (JSONObject) response;
                            totalCount = data.optInt("total_count");
                            JSONArray chapterArray = data.optJSONArray("chapters");

                            List<ChapterBean> chapterTemp = ICGson.getInstance().fromJson(chapterArray.toString(), new TypeToken<List<ChapterBean>>() {
                            }.getType());
                            // The list is cleared inside the success callback, not before the
                            // request, so the old rows stay visible during a refresh and stay in
                            // place if it fails.
                            if (pageOffset == 0)
                                chapters.clear();
                            chapters.addAll(chapterTemp);

                            recyclerView.getAdapter().notifyDataSetChanged();

                            // For example, with total_count 25, a first page of 20 offers
                            // load-more, and the next page of 5 reaches 25 and shows no more data.
                            if (chapters.size() >= totalCount) {
                                recyclerView.showNoMoreData();
                            } else {
                                recyclerView.showLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object tag, Object response) {
                        // The swipe spinner and dialog are stopped on failure as well, so the list
                        // does not stay locked in the refreshing state.
                        swipeRefreshLayout.setRefreshing(false);
                        SystemUtil.closeDialog(mContext, dialog);
                        SystemUtil.showFailureDialog(mContext, response);
                    }
                });

    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is blocked while a refresh is running, so the list cannot be scrolled
        // into load-more during a reload.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);

        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Both actions wait 500 ms and then set the flag before loading. The flag must be
                // set first, because loadChapters reads it to choose offset 0 or the held count.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRequested = true;
                        loadChapters();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRequested = false;
                        loadChapters();
                    }
                }, 500);

            }
        });
    }

    /**
     * Loads only when nothing is held yet and mContext is set, so chapters that were already
     * loaded are not fetched again.
     */
    @Override
    public void fetchData() {
        if (chapters.size() == 0 && mContext != null)
            loadChapters();
    }

    /**
     * Draws the rows straight from the fragment's chapters list with a single view type, 0.
     */
    public class UUAdapter extends ICRecyclerAdapter {


        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return chapters.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_chapter, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                ChapterBean entity = chapters.get(position);

                // The 0 in the template is replaced by the chapter number, so chapter 12 gets the
                // header 第12章：.
                String header = "第0章：".replace("0", String.valueOf(entity.getChapter_num()));
                itemViewHolder.tvTitle.setText(String.format("%s%s", header, entity.getChapter_name()));

                if (entity.is_contain_video()) {
                    // Bounds must be set before setCompoundDrawables, because that call draws the
                    // drawable at its own bounds. The icon is img_play for chapters with video and
                    // img_play_dark for the rest.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_play_dark);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    itemViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
                }

                // Status 1 and 2 have their own label and colour. Any other value, including 0,
                // falls through to the not-started label in the hint colour.
                switch (entity.getStatus()) {
                    case 1:
                        itemViewHolder.tvStatus.setText("进行中");
                        itemViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_deep_red_primary_dark));
                        break;
                    case 2:
                        itemViewHolder.tvStatus.setText("已完成");
                        itemViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        break;
                    default:
                        itemViewHolder.tvStatus.setText("未开始");
                        itemViewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_hint));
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
                        // NO_POSITION occurs while the row is being removed or laid out again;
                        // reading chapters with it would index out of range.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        ChapterBean entity = chapters.get(getAdapterPosition());
                        // Chapters with id 0 open nothing. Otherwise the course and chapter ids
                        // are sent under the extras keys that ClassChapterDetailActivity.bindParam
                        // reads.
                        if (entity != null && entity.getChapter_id() != 0) {
                            Intent intent = new Intent(mContext, ClassChapterDetailActivity.class);
                            intent.putExtra("course_id", course.getCourse_id());
                            intent.putExtra("chapter_id", entity.getChapter_id());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }


}
