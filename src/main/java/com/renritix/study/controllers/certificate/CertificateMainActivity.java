/*
 * Hosts three certificate tabs in a view pager, with a tab strip above it. Each tab is a
 * CertificateListFragment that receives its list type "1", "2" or "3" through arguments. Tapping a
 * title in the strip switches pages, and a page change listener forwards pager scroll and
 * selection events back to the strip, so the two stay in step. The fragment instances are created
 * once with the activity, and the pager adapter hands out those same instances.
 */
package com.renritix.study.controllers.certificate;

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

/**
 * 证书主入口
 */
public class CertificateMainActivity extends YCBaseFragmentActivity {

    private MagicIndicator magicIndicator;
    /**
     * The tab labels: their count sets both the pager's page count and the strip's title count,
     * and index i pairs with fragments[i].
     */
    private String[] titles = new String[]{"平台认证", "企业认证", "学校认证"};
    /**
     * One list fragment per tab, created with the activity; getItem returns these same instances
     * rather than new ones.
     */
    private Fragment[] fragments = new Fragment[]{
            new CertificateListFragment(),
            new CertificateListFragment(),
            new CertificateListFragment()
    };
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    protected void bindParam(Bundle extras) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so that the pager and toolbar exist, and setupTabs
        // needs the bound pager.
        setContentView(R.layout.activity_certificate_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupTabs();
    }

    private void setupTabs() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles.length);
        // A limit of 10 is more than the three pages, so every tab's fragment stays alive once it
        // has been created.
        pager.setOffscreenPageLimit(10);
        pager.setAdapter(tabPagerAdapter);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles across the width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25F);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[position]);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_color_primary));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                simplePagerTitleView.setTextSize(14);
                // Tapping a title moves the pager, and the pager listener then updates the strip.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 24 dp width set below instead of
                // matching the width of the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(UIUtil.dip2px(context, 0));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 24));
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwarding all three callbacks keeps the underline following the pager during drags as
        // well as on selection.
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

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page count passed in from titles.length, which is three here.
         */
        int count;
        String firstType = "1";
        String secondType = "2";
        String thirdType = "3";

        TabPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        /**
         * Example: position 1 gets listType "2" and returns fragments[1]; the arguments are set
         * again each time the pager asks for that page.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            if (position == 0) {
                bundle.putString("listType", firstType);
            } else if (position == 1) {
                bundle.putString("listType", secondType);
            } else if (position == 2) {
                bundle.putString("listType", thirdType);
            }
            fragments[position].setArguments(bundle);
            return fragments[position];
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
