/*
 * Adapds one footer row after the subclass's items to show a loading spinner, a no-more-data
 * message or a blank hint. Subclasses supply item count, view types, creation and binding, and
 * this class sends the footer position and type to its own holder. The footerState set by
 * setFooterState controls two things: whether the extra row exists (through footerVisible, read by
 * getItemCount and getItemViewType) and how the row is drawn in onBindViewHolder. Hint resource
 * ids and the custom no-more-data text and color are stored here and applied only at bind time.
 */
package com.renritix.study.controllers.base.view.loadmore;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renritix.study.R;

public abstract class ICRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * Integer.MIN_VALUE marks the footer type, so getBasicItemViewType must never return it or a
     * normal row would be built as a footer.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE;

    /**
     * These hints are string resource ids passed to setText; for the blank state a null id hides
     * the text instead of setting it.
     */
    private Integer refreshingHint = R.string.load_more_refreshing_default;
    private Integer noMoreDataHint = R.string.load_more_no_more_data_default;
    private Integer blankHint = R.string.load_more_blank_default;
    /**
     * A non-empty moreText replaces noMoreDataHint, and a moreTextColor of 0 leaves the footer
     * text color as the layout defines it.
     */
    private String moreText;
    private int moreTextColor;


    /**
     * footerState stays null until setFooterState is first called; footerVisible starts false, so
     * no footer row exists before then.
     */
    private FooterState footerState;
    private boolean footerVisible;


    /**
     * Read when a footer holder is constructed, so only footer holders created after this is set
     * get the click handler.
     */
    private ICRecyclerView.LoadMoreClick loadMoreClickListener;

    public void setLoadMoreClick(ICRecyclerView.LoadMoreClick listener) {
        loadMoreClickListener = listener;
    }

    public void setMoreText(String text, int color) {
        moreText = text;
        moreTextColor = color;
    }

    /**
     * Reports only the footer state, not whether a request is actually running.
     */
    public boolean isLoading() {
        return footerState == FooterState.FOOTER_STATE_REFRESHING;
    }

    public enum FooterState {
        FOOTER_STATE_HIDDEN,
        FOOTER_STATE_REFRESHING,
        FOOTER_STATE_NO_MORE_DATA,
        FOOTER_STATE_BLANK
    }


    /**
     * Updates fields only and calls no notify method, so the row count and footer look change once
     * the caller triggers a refresh or rebind.
     */
    protected void setFooterState(FooterState state) {
        footerState = state;
        switch (state) {
            case FOOTER_STATE_HIDDEN:
                footerVisible = false;
                break;
            case FOOTER_STATE_BLANK:
            case FOOTER_STATE_NO_MORE_DATA:
            case FOOTER_STATE_REFRESHING:
                footerVisible = true;
                break;
        }
    }

    /**
     * FOOTER_STATE_HIDDEN has no case, because a hidden footer shows no text.
     */
    public void setHintForState(Integer hint, FooterState state) {
        switch (state) {
            case FOOTER_STATE_REFRESHING:
                refreshingHint = hint;
                break;
            case FOOTER_STATE_NO_MORE_DATA:
                noMoreDataHint = hint;
                break;
            case FOOTER_STATE_BLANK:
                blankHint = hint;
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_bottom_progressbar, parent, false);
            vh = new FooterViewHolder(view);
        } else {
            vh = onCreateItemViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by holder class, not by position, so any holder built for
        // TYPE_FOOTER is drawn from footerState.
        if (holder instanceof ICRecyclerAdapter.FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (footerState) {
                case FOOTER_STATE_HIDDEN:
                    footerViewHolder.view.setVisibility(View.GONE);
                    break;
                case FOOTER_STATE_BLANK:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    if (blankHint == null) {
                        footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    } else {
                        footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                        footerViewHolder.loadMoreText.setText(blankHint);
                    }
                    break;
                case FOOTER_STATE_NO_MORE_DATA:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(moreText)) {
                        footerViewHolder.loadMoreText.setText(noMoreDataHint);
                    } else {
                        footerViewHolder.loadMoreText.setText(moreText);
                    }
                    // Color is applied only when set; a holder that was colored once keeps that
                    // color.
                    if (moreTextColor != 0) {
                        footerViewHolder.loadMoreText.setTextColor(moreTextColor);
                    }
                    break;
                case FOOTER_STATE_REFRESHING:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setText(refreshingHint);
                    break;
            }
        } else {
            // Unchecked cast; every non-footer holder comes from onCreateItemViewHolder, which
            // returns VH.
            onBindItemViewHolder((VH) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the real items: with 10 items and a visible footer, position
        // 10 returns TYPE_FOOTER and getItemCount returns 11.
        return (position == getBasicItemCount() && footerVisible) ? TYPE_FOOTER : getBasicItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int actualItemCount = getBasicItemCount();
        return actualItemCount + (footerVisible ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    public abstract int getBasicItemCount();

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    public abstract int getBasicItemViewType(int position);

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ProgressBar progressBar;
        public TextView loadMoreText;

        /**
         * Looks up the spinner and text in the inflated footer layout and, if a load-more click
         * listener exists at this moment, forwards taps on the text to it.
         */
        public FooterViewHolder(View view) {
            super(view);
            this.view = view;
            progressBar = (ProgressBar) view.findViewById(R.id.bottom_progress_bar);
            loadMoreText = (TextView) view.findViewById(R.id.tvLoadMore);
            if (loadMoreClickListener != null) {
                loadMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreClickListener.onClick();
                    }
                });
            }
        }
    }
}
