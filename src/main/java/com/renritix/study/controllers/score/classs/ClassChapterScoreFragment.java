/*
 * Shows one course's chapters in a paged list with pull-to-refresh, giving each chapter either its
 * score or its progress state, and opens a score detail screen when a row is tapped. setArguments
 * supplies the course, and onCreateView binds the views, installs the adapter and the scroll
 * handlers, then requests the first page. loadChapters serves both refresh and load-more. The
 * refreshing flag, set by the delayed handlers, decides whether a request starts at zero or at the
 * current list size. The success callback then replaces or extends the shared chapters list that
 * the adapter and the click handler read.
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
import com.renritix.study.models.ChapterBean;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassChapterScoreFragment extends YCBaseFragment {
    @Bind(R.id.recycler_view) ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view) TextView emptyView;
    /**
     * Set only in setArguments and read by every request and every row tap, so the arguments must
     * carry a course before the view is created.
     */
    private CoursesBean course;
    /**
     * Total reported by the server, compared with the list size to choose the no-more-data footer
     * or the load-more footer.
     */
    private int totalCount;
    /**
     * Shared by the request callback, the adapter and the click handler; an index here is the same
     * as the adapter position of its row.
     */
    private List<ChapterBean> chapters = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_theory_score, container, false);
        // Binding has to come first, because initRecyclerView and loadChapters use the bound
        // views.
        ButterKnife.bind(this, view);
        initRecyclerView();
        // First load: refreshing is still false and the list is empty, so the offset works out to
        // 0.
        loadChapters();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        // With null arguments the current course is kept; the bundle still goes to the superclass
        // either way.
        if (args != null) {
            course = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    private void loadChapters() {
        // No blocking dialog while a pull-to-refresh is running, because the swipe indicator
        // already shows progress; the null dialog is still passed to closeDialog.
        final ProgressDialog progressDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // For example, with 20 chapters loaded a load-more asks from offset 20, while a refresh
        // asks from 0 and later replaces the list.
        loadOffset = refreshing ? 0 : chapters.size();
        final int courseId = course.getCourse_id();
        APIClassRequest.fetchChapterScoreList(mContext, loadOffset, courseId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object response) {
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // An empty answer for the first page means the course has no chapters, so the old
                // rows are dropped and the empty view is shown.
                if (response == null && loadOffset == 0) {
                    chapters.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    return;
                } else if (response == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    return;
                }
                JSONObject data = (JSONObject) response;
                // A missing total reads as 0, which makes the check below show no more data.
                totalCount = data.optInt("total_count");
                JSONArray arr = data.optJSONArray("chapters");
                // The type token keeps the element type, so Gson builds ChapterBean objects rather
                // than generic maps.
                Type typeToken = new TypeToken<List<ChapterBean>>() {
                }.getType();
                List<ChapterBean> chapterBeanList = ICGson.getInstance().fromJson(arr.toString(), typeToken);
                // A first page replaces the old rows instead of adding to them.
                if (loadOffset == 0) {
                    chapters.clear();
                }
                chapters.addAll(chapterBeanList);
                recyclerView.getAdapter().notifyDataSetChanged();
                // For example, with a total of 25, pages of 20 and then 5 rows bring the size to
                // 25 and the list stops offering more.
                if (chapters.size() >= totalCount) {
                    recyclerView.showNoMoreData();
                } else {
                    recyclerView.showLoadMore();
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // On failure both progress indicators are cleared and the list keeps its current
                // rows.
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    int loadOffset;
    /**
     * True after a pull-to-refresh and false after a load-more; it is read only where loadChapters
     * works out the offset.
     */
    private boolean refreshing;

    private void initRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is blocked while the swipe indicator is refreshing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider thickness comes from a dimension resource, truncated to whole pixels.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        // Both actions wait 500 ms on the list's message queue, then set the refreshing flag and
        // run the same loader.
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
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
                        refreshing = false;
                        loadChapters();
                    }
                }, 500);

            }
        });
    }

    /**
     * Uses a single row type, with one row per entry in chapters.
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
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_class_chapter_score, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only chapter rows are filled in; any other holder is left as it is.
            if (!(holder instanceof ItemViewHolder)) return;
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ChapterBean chapterBean = chapters.get(position);
            int status = chapterBean.getStatus();
            // The 0 in the template is replaced by the chapter number, so chapter 3 becomes "第3章："
            // and chapter 10 becomes "第10章：".
            String chapterPrefix = "第0章：".replace("0", String.valueOf(chapterBean.getChapter_num()));
            itemViewHolder.tvTitle.setText(String.format("%s%s", chapterPrefix, chapterBean.getChapter_name()));
            // A finished chapter shows its score followed by the 分 suffix, for example 85 gives
            // "85分".
            if (status == 2) {//已结束
                itemViewHolder.tvScore.setText(MessageFormat.format("{0}分", chapterBean.getScore()));
            } else {//未开始  进行中
                // Status 0 and status 1 show fixed text labels instead of a score.
                switch (status) {
                    case 0: {
                        itemViewHolder.tvScore.setText("未开始");
                        break;
                    }
                    case 1: {
                        itemViewHolder.tvScore.setText("进行中");
                        break;
                    }
                }
            }
        }

        /**
         * Declared as an inner class so that its click handler can reach chapters, course and
         * startActivity.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvTitle) TextView tvTitle;
            @Bind(R.id.tvScore) TextView tvScore;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A holder that is not currently bound to a position ignores taps.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        final ChapterBean chapterBean = chapters.get(getAdapterPosition());
                        // A chapter id of 0 counts as no chapter, so nothing opens.
                        if (chapterBean == null || chapterBean.getChapter_id() == 0) return;
                        // Opens the detail screen with the course id, the chapter id and fixed
                        // title and type strings.
                        Intent intent = new Intent(mContext, ScoreDetailActivity.class);
                        intent.putExtra("title", "理论成绩");
                        intent.putExtra("type", "ChapterScoreDetail");
                        intent.putExtra("course_id", course.getCourse_id());
                        intent.putExtra("chapter_id", chapterBean.getChapter_id());
                        startActivity(intent);
                    }
                });
            }
        }

    }
}
