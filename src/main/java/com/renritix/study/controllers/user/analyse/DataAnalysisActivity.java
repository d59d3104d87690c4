/*
 * Shows three score tabs in a ViewPager with a MagicIndicator tab strip above it, keeping the two
 * in step both ways. onCreate binds the views, sets the toolbar as the action bar, then wires up
 * the pager adapter and the indicator. The adapter hands out fragments created once with the
 * activity, indexed by page position, while the tab strip reads its titles from tabTitles. Tapping
 * a tab moves the pager, and the pager's scroll and selection events are forwarded to the
 * indicator so it follows swipes.
 */
package com.renritix.study.controllers.user.analyse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DataAnalysisActivity extends YCBaseFragmentActivity {

    @Bind(R.id.pager)
    ViewPager pager;

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    private MagicIndicator magicIndicator;

    /*
    1	综合成绩
    2	课程成绩
    3	实战成绩
    * */
    private String[] tabTitles = new String[]{
            "综合成绩",
            "课程成绩",
            "实战成绩"
    };

    /**
     * Created with the activity and indexed by page position. The order and length must match
     * tabTitles, whose length sets the page count.
     */
    private Fragment[] fragments =  {
            new ColligateScoreFragment(),
            new CourseScoreFragment(),
            new ProjectsScoreFragment()
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis);
        // Binding must come before setSupportActionBar and initPagerAndIndicator, which both use
        // the bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        initPagerAndIndicator();
    }

    @Override
    protected void bindParam(Bundle extras) {

    }

    private void initPagerAndIndicator() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles.length);

        // A limit of 10 is above the three pages, so no page is destroyed when the user swipes
        // away from it.
        pager.setOffscreenPageLimit(10);
        pager.setAdapter(adapter);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[position]);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_color_primary));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final, so each listener keeps its own tab index.
                        pager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Without forwarding these events, the indicator would not move when the page is swiped.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * The page count is given at construction rather than read from fragments, so tabTitles.length
     * decides how many positions are requested.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        int pageCount = 0;

        TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        /**
         * The adapter sets the user-visible hint on the current page's fragment, which is what
         * starts CourseScoreFragment's first load.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
