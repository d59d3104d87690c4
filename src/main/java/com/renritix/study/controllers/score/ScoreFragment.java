/*
 * Shows the score tab of the main screen as two swipeable pages, theory scores and practical
 * scores, under a sliding tab strip. onCreateView only inflates and binds the layout. The pager
 * and tabs are set up the first time MainTabActivity reports this tab as selected, which delays
 * creating the child fragments until the tab is used. A FragmentStatePagerAdapter maps page 0 to
 * ClassScoreFragment and page 1 to TrainScoreFragment, and its titles come from the same array
 * that sets the page count.
 */
package com.renritix.study.controllers.score;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.renritix.study.R;
import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.score.classs.ClassScoreFragment;
import com.renritix.study.controllers.score.train.TrainScoreFragment;
import com.renritix.study.controllers.slidingtab.SlidingTabLayout;

public class ScoreFragment extends YCBaseFragment implements MainTabActivity.OnTabSelector {


    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_fragment, container, false);

        ButterKnife.bind(this, view);

        return view;
    }



    @Override
    public void onTabSelector(AlphaTabsIndicator indicator, String tabText) {
        // A pager with no child views marks the first selection, so later selections skip setup
        // and the adapter is not rebuilt.
        if (pager.getChildCount() == 0)
            setupTabs();

    }

    private void setupTabs() {
        final CharSequence[] titles = {"理论成绩", "实战成绩"};
        int tabsCount = titles.length;

        TabPagerAdapter adapterViewPager = new TabPagerAdapter(getChildFragmentManager(), titles, tabsCount);
        // A limit of 5 is above the one neighbour that two pages need, so both pages stay alive
        // once created instead of being destroyed when swiped away.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(adapterViewPager);
        tabs.setDistributeEvenly(true);

        tabs.setTabTitleViewTextColor(R.color.selector_tab_text);


        DisplayMetrics metrics =new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width=metrics.widthPixels;
        // The indicator is a fifth of the screen width, for example 216 px on a display 1080 px
        // wide.
        tabs.setIndicatorLength(width / 5);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every position returns the same primary colour, so the indicator never changes colour
        // between tabs.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(mContext,R.color.colorPrimary);
            }
        });

        tabs.setCustomTabView(R.layout.tab_item, R.id.tvTitle, new SlidingTabLayout.CustomTabView() {
            @Override
            public View getCustomTabView(int position, View defaultTabView) {
                // Only the last tab hides its line view, so separators appear between tabs and not
                // after the final one; the null check allows a tab layout without that view.
                if (position == titles.length - 1) {
                    if (defaultTabView.findViewById(R.id.line) != null)
                        defaultTabView.findViewById(R.id.line).setVisibility(View.GONE);
                }

                return defaultTabView;
            }
        });
        tabs.setViewPager(pager);


    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        CharSequence titles[];
        /**
         * The caller passes titles.length here, which keeps getPageTitle indexes within the array.
         */
        int pageCount;

        TabPagerAdapter(FragmentManager fm, CharSequence[] titles, int tabsCount) {
            super(fm);
            this.titles = titles;
            this.pageCount = tabsCount;
        }

        @Override
        public Fragment getItem(int position) {
            YCBaseFragment fragment = null;
            // Only positions 0 and 1 produce a fragment and any other position returns null, so
            // the page count must stay at two.
            if (position == 0 ) {
                fragment = new ClassScoreFragment();
            } else if(position == 1){
                fragment = new TrainScoreFragment();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
