/*
 * Hosts four tabs of tests in a ViewPager, each a TestListFragment whose status argument equals
 * its tab position (0 to 3), under a SlidingTabLayout strip and a toolbar used as the action bar.
 * The toolbar is bound before setSupportActionBar, and the pager gets its adapter before the strip
 * is linked to it. TestListFragment looks up this pager by R.id.pager to decide whether to load
 * when it is created.
 */
package com.renritix.study.controllers.home.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.slidingtab.SlidingTabLayout;

public class TestMainActivity extends YCBaseFragmentActivity {


    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_main_ac);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupViewPager();
    }

    private void setupViewPager(){
        // Tab order fixes each fragment's status: not started 0, in progress 1, ended 2, completed
        // 3.
        CharSequence[] titleArray = {"未开始","进行中","已结束","已完成"};
        TitlePagerAdapter pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), titleArray, titleArray.length);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        assert pager != null;
        // A limit of 5 covers all three other pages, so all four fragments stay alive and keep
        // their loaded lists when the user switches tabs.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(pagerAdapter);
        final SlidingTabLayout tabStrip = (SlidingTabLayout) findViewById(R.id.tab_layout);
        assert tabStrip != null;
        tabStrip.setDistributeEvenly(true);
        tabStrip.setTabTitleViewTextColor(R.color.selector_tab_text);//设置TitleView颜色
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The indicator is a third of one tab's width; on a 1080-pixel screen, 1080 / 4 / 3 = 90
        // pixels, using integer division.
        tabStrip.setIndicatorLength(dm.widthPixels / titleArray.length / 3);//设置下划线宽度
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
        // Every tab uses the same primary colour for its indicator.
        tabStrip.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(mContext, R.color.colorPrimary);
            }
        });
        // Links the strip to the pager after the pager already has its adapter and page titles.
        tabStrip.setViewPager(pager);
    }

    @Override
    protected void bindParam(Bundle bundle) {

    }

    /**
     * Pager adapter that makes a new TestListFragment for each page and reports the titles from
     * the array it was given.
     */
    private class TitlePagerAdapter extends FragmentStatePagerAdapter {

        CharSequence[] titles;
        int count;

        TitlePagerAdapter(FragmentManager fm, CharSequence[] titles, int count) {
            super(fm);
            this.titles = titles;
            this.count = count;

        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 each get a fragment with "status" equal to the position; any other
            // position returns null, and a count of 4 means no other position is requested.
            Fragment fragment = null;
            Bundle bundle=new Bundle();
            if (position == 0) {
                fragment = new TestListFragment();
                bundle.putInt("status",position);
                fragment.setArguments(bundle);
            }else if(position==1){
                fragment = new TestListFragment();
                bundle.putInt("status",position);
                fragment.setArguments(bundle);
            }else if(position==2){
                fragment = new TestListFragment();
                bundle.putInt("status",position);
                fragment.setArguments(bundle);
            }else if(position==3){
                fragment = new TestListFragment();
                bundle.putInt("status",position);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return count;
        }
    }
}
