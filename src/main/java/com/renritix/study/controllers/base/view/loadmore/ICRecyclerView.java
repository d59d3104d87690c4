/*
 * Works with ICRecyclerAdapter to drive paging and the footer. The show and hide methods set the
 * adapter's footer state and turn load-more on or off. LoadMoreListener watches scrolling and
 * calls actionHandler.onLoadMore near the end of the list. An observer on the adapter swaps in an
 * empty view, or a blank footer, when it has no items. setSwipeRefreshLayout links pull-to-refresh
 * to actionHandler.onRefresh. setAdapter must receive an ICRecyclerAdapter before any footer or
 * click method, since those dereference getAdapter().
 */
package com.renritix.study.controllers.base.view.loadmore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.renritix.study.R;

public class ICRecyclerView extends RecyclerView {
    private ICRecyclerAdapter adapter;
    private LoadMoreListener loadMoreListener;
    private RecyclerActionHandler actionHandler;
    private boolean enableLoadMore;
    /**
     * visibleThreshold is how many rows from the end a scroll may stop before a load is requested.
     */
    private int visibleThreshold = 1;
    private View emptyView;

    public ICRecyclerView(Context context) {
        super(context);
        initListener();
    }

    public ICRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public ICRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    /**
     * The listener is created once here but attached to scrolling only by setEnableLoadMore(true).
     */
    private void initListener() {
        loadMoreListener = new LoadMoreListener();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setNoMoreText(String text, int color) {
        getAdapter().setMoreText(text, color);
    }

    /**
     * show there's no more data to load
     */
    public void showNoMoreData() {
        getAdapter().setFooterState(ICRecyclerAdapter.FooterState.FOOTER_STATE_NO_MORE_DATA);
        // The footer shows the final message and further scroll-triggered loads stop, though the
        // scroll listener stays attached.
        setEnableLoadMore(false);
    }

    /**
     * show the bottom bar is blank
     */
    public void showBlank() {
        getAdapter().setFooterState(ICRecyclerAdapter.FooterState.FOOTER_STATE_BLANK);
        setEnableLoadMore(false);
    }

    /**
     * set the status of bottom bar to be visible
     */
    public void showLoadMore() {
        getAdapter().setFooterState(ICRecyclerAdapter.FooterState.FOOTER_STATE_REFRESHING);
        setEnableLoadMore(true);
    }

    /**
     * set the status of bottom bar to be hidden
     */
    public void hideLoadMore() {

        getAdapter().setFooterState(ICRecyclerAdapter.FooterState.FOOTER_STATE_HIDDEN);
        setEnableLoadMore(false);
    }

    /**
     * Without an emptyView, showing falls back to the blank footer, which also disables load-more,
     * and hiding does nothing.
     */
    public void showEmptyView(boolean show) {
        if (show) {
            if (emptyView != null) {
                emptyView.setVisibility(VISIBLE);
                setVisibility(GONE);
            } else {
                showBlank();
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
                setVisibility(VISIBLE);
            }
        }
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /**
     * Remove-then-add keeps the single listener from being registered twice; disabling leaves it
     * attached, and the enableLoadMore check inside onScrolled blocks loading instead.
     */
    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        if (enable) {
            removeOnScrollListener(loadMoreListener);
            addOnScrollListener(loadMoreListener);
        }
    }

    public void setActionHandler(RecyclerActionHandler handler) {
        actionHandler = handler;
    }


    public void setLoadMoreClick(LoadMoreClick listener) {
        getAdapter().setLoadMoreClick(listener);
    }

    @Override
    public ICRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(final ICRecyclerAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
        // Only onChanged is overridden, and AdapterDataObserver's range callbacks do nothing by
        // default. This check therefore runs on notifyDataSetChanged but not on item-range
        // notifications.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // getBasicItemCount excludes the footer, so a list holding only a footer counts as
                // empty.
                if (adapter.getBasicItemCount() == 0) {
                    if (emptyView != null) {
                        emptyView.setVisibility(VISIBLE);
                        setVisibility(GONE);
                    } else {
                        showBlank();
                    }
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(GONE);
                        setVisibility(VISIBLE);
                    }
                }

            }
        });
    }

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public void setVisibleThreshold(int threshold) {
        visibleThreshold = threshold;
    }

    public class LoadMoreListener extends RecyclerView.OnScrollListener {
        int totalItemCount;
        int visibleItemCount;
        int firstVisiblePosition;
        private int previousTotalItemCount = 0;
        /**
         * isLoading blocks repeat requests until the total item count differs from
         * previousTotalItemCount, which is taken as the sign that new data arrived.
         */
        private boolean isLoading = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            // Uses this view's layout manager and casts it to LinearLayoutManager, so another
            // layout manager type fails here; the total includes the footer row.
            totalItemCount = getLayoutManager().getItemCount();
            firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            if (isLoading && totalItemCount != previousTotalItemCount) {
                isLoading = false;
                previousTotalItemCount = totalItemCount;
            }
            // With 20 items, 5 visible and threshold 1, 20 - 5 = 15 <= first + 1 holds once the
            // first visible position reaches 14, so a load is requested.
            if (!isLoading && totalItemCount > visibleItemCount
                    && (totalItemCount - visibleItemCount) <= (firstVisiblePosition + visibleThreshold)) {
                if (enableLoadMore && actionHandler != null) {
                    previousTotalItemCount = totalItemCount;
                    actionHandler.onLoadMore();
                }
                // Set even when no load was requested (load-more disabled or no handler), so the
                // check stays off until the item count changes.
                isLoading = true;
            }
        }
    }

    public void setSwipeRefreshLayoutColorScheme(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.google_color_blue, R.color.google_color_red,
                R.color.google_color_yellow, R.color.google_color_green);
    }


    public void setSwipeRefreshLayout(final SwipeRefreshLayout refreshLayout) {
        setSwipeRefreshLayoutColorScheme(refreshLayout);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // top is the first attached child's top edge; a negative value means that child is
                // scrolled partly above the view, so pull-to-refresh is disabled until the list is
                // back at its top edge.
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    top = recyclerView.getChildAt(0).getTop();
                }
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(top >= 0);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (actionHandler != null) {
                    actionHandler.onRefresh();
                }
            }
        });
    }

    /**
     * Both callbacks default to empty bodies, so subclasses override only the ones they need.
     */
    public abstract static class RecyclerActionHandler {
        public void onRefresh() {
        }

        public void onLoadMore() {
        }
    }

    public abstract static class LoadMoreClick {
        public void onClick() {

        }
    }
}
