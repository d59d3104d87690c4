/*
 * Builds the nine tab fragments in onCreate, wires them to a ViewPager and SlidingTabLayout, then
 * requests the course detail and fills the header once it arrives. The course id for that request
 * and the argument bundle given to every tab both come from bindParam. For that reason, course
 * must be set before onCreate reaches loadCourseDetail. Selecting a tab asks the fragment at the
 * same position to fetchData, which is how tabs such as the description load lazily. The toolbar
 * title shows the course name only while the app bar is fully collapsed.
 */
package com.renritix.study.controllers.home.classs;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.YCBaseTabFragment;
import com.renritix.study.controllers.listener.AppBarStateChangeListener;
import com.renritix.study.controllers.slidingtab.SlidingTabLayout;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Course detail screen with a collapsing course header over nine tabs. course starts as the
 * "coursesBean" parameter and is replaced by the fetched detail.
 */
public class ClassDetailActivity extends YCBaseFragmentActivity {
    @Bind(R.id.imageView)
    SimpleDraweeView imageView;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTeacher)
    TextView tvTeacher;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvTotalTime)
    TextView tvTotalTime;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvStudent)
    TextView tvStudent;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.app_bar)
    AppBarLayout app_bar;

    /**
     * Index i here must match titles[i] in setupTabs, since both the adapter and the page listener
     * look up fragments by position.
     */
    @SuppressLint("UseSparseArrays")
    ArrayList<YCBaseTabFragment> tabFragments = new ArrayList<>();
    /**
     * Replaced by the fetched detail on success, then read by the collapse listener and by
     * showCourse.
     */
    private CoursesBean course;
    /**
     * Kept whole so getItem can hand the same bundle to every tab fragment.
     */
    private Bundle params;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Insertion order fixes positions 0 to 8 and lines up with the nine titles.
        tabFragments.add(new ClassChapterFragment());
        tabFragments.add(new ClassTaskFragment());
        tabFragments.add(new ClassExamFragment());
        tabFragments.add(new CourseQuestsFragment());
        tabFragments.add(new CourseWorkFragment());
        tabFragments.add(new CourseWeeklyFragment());
        tabFragments.add(new CourseGroupFragment());
        tabFragments.add(new CourseEvaluateFragment());
        tabFragments.add(new ClassDescFragment());
        // setupToolbar and setupTabs only wire views, and loadCourseDetail comes last to fill the
        // header asynchronously.
        setupToolbar();
        setupTabs();
        loadCourseDetail();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(mContext, R.color.text_color_primary));
        // A transparent expanded title hides the collapsing layout's own title while the header is
        // expanded.
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(mContext, R.color.transparent));
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully collapsed state shows the course name; the expanded state and any
                // intermediate state clear the title.
                if (state == State.EXPANDED) {
                    toolbarLayout.setTitle("");
                } else if (state == State.COLLAPSED) {
                    toolbarLayout.setTitle(course.getCourse_name());
                } else {
                    toolbarLayout.setTitle("");
                }
            }
        });
    }

    private void loadCourseDetail() {
        APIClassRequest.fetchClassDetail(mContext, course.getCourse_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                if (null != result) {
                    JSONObject data = (JSONObject) result;
                    // A response without a "course" object is ignored, leaving the header unfilled
                    // and course unchanged.
                    if (null != data.optJSONObject("course")) {
                        // Gson parsing replaces the course from bindParam, so later reads of
                        // course see the server's values.
                        course = ICGson.getInstance().fromJson(data.optJSONObject("course").toString(), CoursesBean.class);
                        showCourse();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // On failure an error dialog is shown and course keeps the value from the bundle.
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void showCourse() {
        if (null != course) {
            imageView.setImageURI(Uri.parse(course.getPic()));
            tvTitle.setText(course.getCourse_name());
            tvTeacher.setText(String.format("科任老师：%s", course.getTeacher_name()));
            // Status 0 shows the completed label in colorPrimary; any other value, such as 1,
            // shows the in-progress label in deep red.
            tvStatus.setText(course.getStatus() == 0 ? "已完成" : "进行中");
            tvStatus.setTextColor(course.getStatus() == 0 ? ContextCompat.getColor(mContext, R.color.colorPrimary) : ContextCompat.getColor(mContext, R.color.color_deep_red_primary_dark));
            String taskTime = DateUtil.formatsScond(course.getTotal_time(), "M");
            // A null or empty formatted time falls back to a zero-minutes label.
            tvTotalTime.setText(String.format("学时：%s", TextUtils.isEmpty(taskTime) ? "0分钟" : taskTime));
            tvScore.setText("学分：" + course.getTotal_score() + "分");
            tvStudent.setText("学生：" + course.getStudent_count() + "人");
        }
    }

    @Override
    protected void bindParam(Bundle params) {
        // A null bundle leaves both params and course unset.
        if (null != params) {
            this.params = params;
            course = (CoursesBean) params.getSerializable("coursesBean");
        }
    }

    private void setupTabs() {

        CharSequence titles[] = {"章节", "任务", "考试", "问答", "作业", "周报", "讨论组", "评价", "概况"};
        // The title count becomes the adapter's page count, so titles and tabFragments must have
        // equal length.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), titles, titles.length);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        assert null != pager;
        // Keeps up to five pages alive on each side of the current one, so most of the nine tabs
        // stay created while swiping.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(adapter);

        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tab_layout);
        assert null != tabs;
        tabs.setDistributeEvenly(false);

        tabs.setTabTitleViewTextColor(R.color.selector_tab_text);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Integer division gives a fifth of the screen width divided by three; on a
        // 1080-pixel-wide screen that is 1080 / 5 = 216, then 216 / 3 = 72 pixels.
        tabs.setIndicatorLength(dm.widthPixels / 5 / 3);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions match tabFragments indices, so this triggers lazy loading in the
                // selected tab, and ClassDescFragment ignores repeat calls.
                tabFragments.get(position).fetchData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // Every tab gets the same indicator color whatever its position.
                return ContextCompat.getColor(mContext, R.color.colorPrimary);
            }
        });
        tabs.setCustomTabView(R.layout.tab_item, R.id.tvTitle, new SlidingTabLayout.CustomTabView() {
            @Override
            public View getCustomTabView(int position, View tabView) {
                // Each tab view has the view with id line hidden and its title text recolored.
                tabView.findViewById(R.id.line).setVisibility(View.GONE);
                ((TextView) tabView.findViewById(R.id.tvTitle))
                        .setTextColor(ContextCompat.getColor(mContext, R.color.text_color_primary));
                return tabView;
            }
        });
        tabs.setViewPager(pager);
    }


    /**
     * Hands out the fragments prebuilt in tabFragments instead of creating new ones. count is the
     * titles length, 9.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        CharSequence titles[];
        int count;

        TabPagerAdapter(FragmentManager fm, CharSequence titles[], int count) {
            super(fm);
            this.titles = titles;
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance instead of building one, so the fragment shown is the
            // same object that onPageSelected calls fetchData on.
            YCBaseTabFragment frag = tabFragments.get(position);

            // Passing params here lets ClassDescFragment's setArguments read the course, and every
            // tab receives this same bundle.
            frag.setArguments(params);

            return frag;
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
