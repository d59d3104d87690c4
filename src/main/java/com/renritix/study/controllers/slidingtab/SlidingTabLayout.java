/*
 * A horizontally scrolling strip of tab views drawn over a ViewPager. setViewPager builds the tabs
 * once from the pager's current adapter and listens for page changes. Each change moves the
 * selected state and the underline, and every event is forwarded to the listener from
 * setOnPageChangeListener. A tap on a tab moves the pager, which comes back through the same
 * listener. The tab-building setters (even widths, title colour, custom tab view) only affect tabs
 * built by a later setViewPager. The colorizer, underline length and page listener are read each
 * time they are used.
 */
package com.renritix.study.controllers.slidingtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a ViewPager: a tab a page, titled by the adapter's page titles, with a line under
 * the selected one.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the underline colour for the selected position; without a colorizer the underline is
     * blue.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Lets the caller replace or wrap each built tab. The returned view is what goes into the
     * strip, but the title is still written to the TextView found or built before the call.
     */
    public interface CustomTabView {
        View getCustomTabView(int position, View defaultTabView);
    }

    /**
     * The only child of this scroll view; it holds one tab per page in page order, so a child's
     * index equals its page position.
     */
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabColorizer tabColorizer;
    private boolean distributeEvenly;
    private int titleColorRes;
    private int indicatorLength;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private CustomTabView customTabView;
    /**
     * Page whose tab is marked selected and underlined in onDraw.
     */
    private int selected;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs fit, which the weights of
        // distributeEvenly need in order to share space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns it on so the underline gets painted.
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setTabTitleViewTextColor(int colorResId) {
        this.titleColorRes = colorResId;
    }

    /**
     * 0 or less means the full tab width; larger values are capped at the tab's width.
     */
    public void setIndicatorLength(int px) {
        this.indicatorLength = px;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
    }

    /**
     * layoutResId 0 keeps the default plain TextView tab; otherwise textViewId must name a
     * TextView in that layout, since the title is set on it.
     */
    public void setCustomTabView(int layoutResId, int textViewId, CustomTabView customTabView) {
        this.tabViewLayoutId = layoutResId;
        this.tabViewTextViewId = textViewId;
        this.customTabView = customTabView;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so calling again rebuilds the strip.
        strip.removeAllViews();
        this.viewPager = viewPager;
        // Passing null only clears the strip.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    select(position);
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrollStateChanged(state);
                    }
                }
            });
            // The pager must already have its adapter, because the tabs are built from it now.
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // The tabs reflect the adapter's count at this moment; later changes to the adapter do not
        // rebuild them.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, strip, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                // 12 dp of padding converted to pixels: a density of 2 gives 24 px.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, padding);
                tabView = titleView;
            }
            if (customTabView != null) {
                tabView = customTabView.getCustomTabView(i, tabView);
            }
            titleView.setText(adapter.getPageTitle(i));
            if (titleColorRes != 0) {
                ColorStateList colors = ContextCompat.getColorStateList(getContext(), titleColorRes);
                titleView.setTextColor(colors);
            }
            // An inflated tab gets layout params from the strip and keeps the sizes from its
            // layout file; a built TextView has none and gets wrap-content width and full height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            if (distributeEvenly) {
                // Width 0 with weight 1 makes the tabs split the strip's width equally.
                params.width = 0;
                params.weight = 1;
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tabView, params);
        }
        // Marks the pager's current page once the tabs exist, since no page-change event comes for
        // the starting page.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            // setSelected drives selector states, such as a title ColorStateList switching to its
            // selected colour.
            strip.getChildAt(i).setSelected(i == position);
        }
        // Redraws so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = strip.getChildAt(selected);
        // No tab at that index, as before setViewPager or with an empty adapter, means no
        // underline.
        if (tab == null) {
            return;
        }
        indicatorPaint.setColor(tabColorizer != null ? tabColorizer.getIndicatorColor(selected) : Color.BLUE);
        // Example: a tab 200 px wide with indicatorLength 80 gives length 80 and left = tab left +
        // 60; with indicatorLength 0 the line spans all 200 px.
        int length = indicatorLength > 0 ? Math.min(indicatorLength, tab.getWidth()) : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - length) / 2;
        // 2 dp thick, drawn along the bottom edge of this view.
        int thickness = (int) (2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(left, getHeight() - thickness, left + length, getHeight(), indicatorPaint);
    }
}
