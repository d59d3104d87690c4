/*
 * Shows one class course's score summary above a three-tab pager with the theory, task and exam
 * score lists. bindParam stores the incoming bundle and the course read from it. onCreate then
 * binds the views, builds the tabs, requests the score summary and fills in the course header.
 * Each tab fragment gets that same bundle, so all three tabs work on the same course. The back
 * button closes the screen.
 */
package com.renritix.study.controllers.score.classs;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.slidingtab.SlidingTabLayout;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.service.APIScoreRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 班级成绩详情页面
 */

public class ClassScoreDetailActivity extends YCBaseFragmentActivity {
    /**
     * Set only by bindParam; loadScoreDetail reads its course id with no null check, so it must be
     * present before onCreate reaches that call.
     */
    private CoursesBean courseBean;
    /**
     * The whole bundle from bindParam, handed on to each tab fragment so it can read the course
     * itself.
     */
    private Bundle arguments;
    /**
     * Records each fragment getItem creates, keyed by its page position; a later getItem for the
     * same position replaces the entry.
     */
    @SuppressLint("UseSparseArrays")
    Map<Integer, Fragment> fragmentMap = new HashMap<>();
    @Bind(R.id.imageView)
    SimpleDraweeView imageView;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTeacher)
    TextView tvTeacher;
    @Bind(R.id.tvTheoryScore)
    TextView tvTheoryScore;
    @Bind(R.id.tvTotalTime)
    TextView tvTotalTime;
    @Bind(R.id.tvTestScore)
    TextView tvTestScore;
    @Bind(R.id.tvTotalScore)
    TextView tvTotalScore;
    @Bind(R.id.tvTaskScore)
    TextView tvTaskScore;
    @Bind(R.id.ivBack)
    View ivBack;

    /**
     * Tabs are built before the score request starts; the course header is filled from courseBean
     * right away, while the scores arrive through the request callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_score_detail);
        ButterKnife.bind(this);
        setupTabs();
        loadScoreDetail();
        bindCourseInfo();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassScoreDetailActivity.this.finish();
            }
        });
    }

    /**
     * Fills the total and the three part scores from the "score" object. A null reply, or one
     * without a score object, leaves the texts unchanged; a missing key shows just "分".
     */
    private void loadScoreDetail() {
        APIScoreRequest.fetchClassScoreDetail(mContext,courseBean.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                // A reply that is null, or one without a score object, gives a null scoreObj and
                // skips all four updates.
                JSONObject scoreObj = data == null ? null : ((JSONObject) data).optJSONObject("score");
                if(scoreObj!=null){
                    tvTotalScore.setText(MessageFormat.format("{0}分",scoreObj.optString("total_score")));
                    tvTheoryScore.setText("理论成绩：" +scoreObj.optString("chapter_score")+"分");
                    tvTaskScore.setText("任务成绩：" +scoreObj.optString("task_score")+"分");
                    tvTestScore.setText("考试成绩：" +scoreObj.optString("test_score")+"分");
                }
            }

            @Override
            public void onFailure(Object tag, Object reason) {
                SystemUtil.showFailureDialog(mContext,reason);
            }
        });
    }

    /**
     * Fills the cover image, course name, teacher and study time from the course; with no course
     * the header keeps its layout defaults.
     */
    private void bindCourseInfo() {
        if (courseBean != null) {
            imageView.setImageURI(Uri.parse(courseBean.getPic()));
            tvTitle.setText(courseBean.getCourse_name());
            tvTeacher.setText(String.format("科任老师：%s", courseBean.getTeacher_name()));
            tvTotalTime.setText(String.format("学时：%s", DateUtil.formatsScond(courseBean.getTotal_time(), "M")));
        }
    }

    /**
     * Keeps the bundle and its course only when a bundle was passed; a null bundle leaves both
     * fields unchanged.
     */
    @Override
    protected void bindParam(Bundle bundle) {
        if (bundle != null) {
            arguments = bundle;
            courseBean = (CoursesBean) bundle.getSerializable("coursesBean");
        }
    }

    /**
     * Three pages and titles, shown in order as theory, task and exam scores.
     */
    private void setupTabs() {
        final CharSequence titles[] = {"理论成绩", "任务成绩", "考试成绩"};
        final int count = titles.length;

        ScoreTabsAdapter adapter = new ScoreTabsAdapter(getSupportFragmentManager(), titles, count);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        assert pager != null;
        // With only three pages, a limit of 5 keeps every tab's fragment alive while the user
        // swipes between them.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(adapter);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        assert tabLayout != null;
        tabLayout.setDistributeEvenly(true);
        tabLayout.setTabTitleViewTextColor(R.color.selector_tab_text);
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayWidthPixels = dm.widthPixels;
        int tabsCount = 3;
        // Dividing by the tab count twice gives a third of one tab's width; with a width of 1080
        // px that is 120, and the indicator becomes 120 + 24 = 144 px.
        int tabWidth = displayWidthPixels / tabsCount / tabsCount;
        tabLayout.setIndicatorLength(tabWidth + tabWidth / 5);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(mContext, R.color.colorPrimary);
            }
        });

        // Called after the colors, indicator length and listener are set, so the tabs are built
        // with them.
        tabLayout.setViewPager(pager);
    }
    /**
     * Makes each tab's fragment on demand from its position and labels the tabs with the titles
     * passed in.
     */
    private class ScoreTabsAdapter extends FragmentStatePagerAdapter {
        CharSequence titles[];
        int count;

        ScoreTabsAdapter(FragmentManager fm, CharSequence titles[], int count) {
            super(fm);
            this.titles = titles;
            this.count = count;
        }

        /**
         * Positions 0, 1 and 2 give the chapter, task and exam fragments, each with the activity's
         * bundle as arguments; any other position returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new ClassChapterScoreFragment();
                fragment.setArguments(arguments);
                fragmentMap.put(position, fragment);
            } else if (position == 1) {
                fragment = new ClassTaskScoreFragment();
                fragment.setArguments(arguments);
                fragmentMap.put(position, fragment);
            } else if (position == 2) {
                fragment = new ClassExamScoreFragment();
                fragment.setArguments(arguments);
                fragmentMap.put(position, fragment);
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

    public interface OnTabChangeListener {
        void onTabSelected();
    }
}
