/*
 * Shows the user's questions in one of two forms, chosen by the isUserCenterInto flag in args. If
 * the flag is true, the screen has a two-tab pager whose pages are both MineQuestFragment lists,
 * one with sup_type 1 and one with sup_type 2. If the flag is false, the screen has a single
 * MineQuestFragment in the lyFgm container, and that fragment gets the activity's whole args
 * bundle. bindParam fills args from the launch intent, and onCreate reads it. If bindParam has not
 * filled it, args is empty and the single-list form is used.
 */
package com.renritix.study.controllers.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.slidingtab.SlidingTabLayout;

/**
 * 我的提问和问答列表
 */

public class MineQuestActivity extends YCBaseFragmentActivity {
    @Bind(R.id.pager) ViewPager pager;
    @Bind(R.id.tab_layout) SlidingTabLayout tabs;
    @Bind(R.id.lyTab) View lyTab;
    @Bind(R.id.lyFgm) View lyFgm;

    /**
     * Starts empty so the getBoolean in onCreate reads false when there is neither intent data nor
     * intent extras.
     */
    Bundle args = new Bundle();

    /**
     * Fills args from the launch URI's isUserCenterInto query parameter. The intent extras, when
     * present, replace it entirely.
     */
    @Override protected void bindParam(Bundle extras) {
        if (getIntent().getData() != null) {
            // getBooleanQueryParameter reads a value of "false" or "0" as false and any other
            // value as true. A URI without the parameter gives false.
            boolean isUserCenterInto = getIntent().getData().getBooleanQueryParameter("isUserCenterInto", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUserCenterInto", isUserCenterInto);
            args = bundle;
        }
        // Extras take precedence. When extras are present, a flag taken from the URI is discarded,
        // and only the extras bundle's own isUserCenterInto counts.
        if (extras != null) {
            args = extras;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_quest);
        ButterKnife.bind(this);
        Toolbar actionBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(actionBar);

        // Without a support action bar, neither branch runs, so both containers stay visible and
        // no list is attached.
        if (getSupportActionBar() != null) {
            if (args.getBoolean("isUserCenterInto")){
                getSupportActionBar().setTitle("我的问答");
                lyFgm.setVisibility(View.GONE);
                setupViewPager();
            } else {
                lyTab.setVisibility(View.GONE);
                getSupportActionBar().setTitle("问答");
                MineQuestFragment mineQuestFragment = new MineQuestFragment();
                // The fragment's setArguments reads isUserCenterInto (false in this branch) and
                // the sup/sub ids and types from this bundle. Missing keys read as 0.
                mineQuestFragment.setArguments(args);
                // A recreated activity gets its fragment back from the saved state.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.lyFgm, mineQuestFragment).commit();
                }
            }
        }
    }

    private void setupViewPager(){
        // These two titles also fix the page count. The count is titleArray.length, which is 2,
        // and it must match the positions getItem handles.
        final CharSequence[] titleArray = {"课程问答", "实战问答"};
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), titleArray, titleArray.length);
        // The limit of 5 is above the two pages, so neither page's fragment is destroyed when the
        // user swipes away from it.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(adapter);
        tabs.setDistributeEvenly(true);
        tabs.setTabTitleViewTextColor(R.color.selector_tab_text);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The indicator is a fifth of the screen width. For example, a 1080 px wide display gives
        // a 216 px indicator.
        tabs.setIndicatorLength(dm.widthPixels/5);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(mContext, R.color.colorPrimary);
            }
        });
        // Each tab uses the tab_item layout with its title in tvTitle. The callback hides that
        // layout's line view in every tab.
        tabs.setCustomTabView(R.layout.tab_item, R.id.tvTitle, new SlidingTabLayout.CustomTabView() {
            @Override
            public View getCustomTabView(int position, View convertView) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
                return convertView;
            }
        });
        // This runs after pager.setAdapter, so the strip can build its tabs from the adapter's
        // count and page titles.
        tabs.setViewPager(pager);
    }

    /**
     * Builds each page's fragment on demand. Because it is a FragmentStatePagerAdapter, a
     * destroyed page's fragment state is saved and restored when the page is recreated.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        CharSequence[] titles;
        int count;

        TabPagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
            super(fm);
            this.titles = titles;
            this.count = count;
        }

        /**
         * Position 0 gives sup_type 1 and position 1 gives sup_type 2. Both pages set
         * isUserCenterInto to true, and neither sets sub_id, sub_type or sup_id, so those read as
         * 0. Any other position returns null, so count must not exceed 2.
         */
        @Override public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new MineQuestFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUserCenterInto", true);
                bundle.putInt("sup_type", 1);
                fragment.setArguments(bundle);
            }else if (position == 1){
                fragment = new MineQuestFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUserCenterInto", true);
                bundle.putInt("sup_type", 2);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override public CharSequence getPageTitle(int position) {
            // Throws for a position at or beyond titles.length. This is why count is passed as the
            // array's length.
            return titles[position];
        }

        @Override public int getCount() {
            return count;
        }
    }
}
