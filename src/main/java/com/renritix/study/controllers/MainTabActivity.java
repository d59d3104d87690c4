/*
 * Builds the four tab fragments once and serves them from a fixed array through a
 * FragmentPagerAdapter. An AlphaTabsIndicator is linked to the pager, so tapping a tab and swiping
 * stay in step. On each tab change, the matching fragment is told which tab was picked and its
 * label, if it implements OnTabSelector. Creating this screen also retries the push-token binding,
 * which covers a token that arrived while nobody was signed in.
 */
package com.renritix.study.controllers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.company.CompanyFragment;
import com.renritix.study.controllers.home.HomeFragment;
import com.renritix.study.controllers.score.ScoreFragment;
import com.renritix.study.controllers.user.UserCenterFragment;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

/**
 * The main screen: the home, companies, scores and user centre tabs over a ViewPager.
 */
public class MainTabActivity extends YCBaseFragmentActivity {

    /**
     * Implemented by a tab's fragment that wants to know when its tab is selected.
     */
    public interface OnTabSelector {
        /**
         * Receives the indicator and the text of the selected tab's label, so the fragment can
         * read or change the tabs.
         */
        void onTabSelector(AlphaTabsIndicator indicator, String tabText);
    }

    /**
     * Indexed by tab position; getItem, getCount and the tab listener all read this array, so its
     * order decides which fragment each tab shows.
     */
    private final Fragment[] fragments = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        setPressBackToExit(true);
        // bindPush sends nothing unless a token is known and a student is signed in, so calling it
        // here is harmless when either is missing.
        UUStudyApplication.bindPush(mContext);
        fragments[0] = new HomeFragment();
        fragments[1] = new CompanyFragment();
        fragments[2] = new ScoreFragment();
        fragments[3] = new UserCenterFragment();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        final AlphaTabsIndicator indicator = (AlphaTabsIndicator) findViewById(R.id.alphaIndicator);
        // With a limit equal to the page count, all four pages stay alive off-screen, and
        // switching tabs does not destroy a fragment's view.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance built in onCreate rather than a new one; the
                // FragmentManager may reuse a fragment it already holds for this position without
                // calling this.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        indicator.setViewPager(viewPager);
        indicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                // tabNum indexes the same array as the pager; fragments without OnTabSelector are
                // skipped.
                if (fragments[tabNum] instanceof OnTabSelector) {
                    ((OnTabSelector) fragments[tabNum]).onTabSelector(indicator,
                            indicator.getTabView(tabNum).getText().toString());
                }
            }
        });
    }

    @Override
    protected void bindParam(Bundle extras) {
    }
}
