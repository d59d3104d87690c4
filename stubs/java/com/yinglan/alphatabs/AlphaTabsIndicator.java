// Stand-in for AlphaTabsIndicator (not served): a horizontal bar of the AlphaTabView children
// declared in its layout. A tap selects a tab; with a ViewPager set, tabs and pages follow each other.
package com.yinglan.alphatabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AlphaTabsIndicator extends LinearLayout {
    private ViewPager viewPager;
    private OnTabChangedListner listener;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        if (child instanceof AlphaTabView) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = tabs().indexOf(v);
                    if (viewPager != null && viewPager.getCurrentItem() != index) {
                        viewPager.setCurrentItem(index, false); // selects the tab through onPageSelected
                    } else {
                        select(index);
                    }
                }
            });
        }
    }

    private List<AlphaTabView> tabs() {
        List<AlphaTabView> tabs = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AlphaTabView) {
                tabs.add((AlphaTabView) getChildAt(i));
            }
        }
        return tabs;
    }

    private void select(int index) {
        List<AlphaTabView> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tabs change only when a page becomes selected, and scrolling between pages does
                // nothing to them. The library's tabs fade their icons along with the scroll
                // offset.
                select(position);
            }
        });
        List<AlphaTabView> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == viewPager.getCurrentItem());
        }
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }

    public AlphaTabView getTabView(int tabNum) {
        return tabs().get(tabNum);
    }
}
