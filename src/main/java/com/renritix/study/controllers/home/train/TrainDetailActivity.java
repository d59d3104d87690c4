/*
 * Shows one training project as a collapsing header (image, title, teacher, status and counts)
 * above a pager of four tab fragments. bindParam takes the project bean from the "trainBean"
 * entry. onCreate then binds the views, fills the fragment list, sets up the toolbar and pager,
 * and requests the full project detail. On success the fetched bean replaces the passed one and
 * the header is filled from it. The same params Bundle becomes every tab fragment's arguments, and
 * selecting a tab asks that tab's fragment to fetch its data.
 */
package com.renritix.study.controllers.home.train;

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
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APITrainRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class TrainDetailActivity extends YCBaseFragmentActivity {

    @Bind(R.id.imageView)
    SimpleDraweeView imageView;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTeacher)
    TextView tvTeacher;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvFinishNum)
    TextView tvFinishNum;
    @Bind(R.id.tvTask)
    TextView tvTask;
    @Bind(R.id.tvStudent)
    TextView tvStudent;
    @Bind(R.id.ivBack)
    View ivBack;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.app_bar)
    AppBarLayout app_bar;

    /**
     * The order must match the tab titles in setupViewPager, since the adapter indexes this list by
     * position. After a restore the pager keeps its own restored fragments instead.
     */
    ArrayList<YCBaseTabFragment> fragments = new ArrayList<>();
    private ProjectBean project;
    /**
     * Kept so getItem can pass it to each tab fragment as arguments; it stays null if bindParam
     * received null.
     */
    private Bundle params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_detail);
        ButterKnife.bind(this);

        // These are added before setupViewPager because the adapter reads this list by position.
        fragments.add(new TrainTaskFragment());
        fragments.add(new TrainQuestsFragment());
        fragments.add(new TrainEvaluateFragment());
        fragments.add(new TrainDescFragment());

        initToolbar();
        setupViewPager();
        // loadDetail reads project's id, so bindParam must have set project before this point or
        // the call throws.
        loadDetail();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        //state结果 Collapsed,Expanded,IDLE,
        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(mContext,R.color.text_color_primary));
        // The expanded title is fully transparent, so while the bar is expanded only tvTitle shows
        // the name.
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(mContext,R.color.transparent));

        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the collapsed state shows the project name; expanded and any other state,
                // such as idle partway through a scroll, clear it.
                if (state == State.EXPANDED) {
                    toolbarLayout.setTitle("");
                } else if (state == State.COLLAPSED) {
                    toolbarLayout.setTitle(project.getProject_name());
                } else {
                    toolbarLayout.setTitle("");
                }
            }
        });
    }

    private void loadDetail() {
        APITrainRequest.fetchTrainDetail(mContext, project.getProject_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                // The data is a JSON object with a "project" key. If the key is missing, the bean
                // from the params stays in place.
                if (data != null) {
                    JSONObject projectObj = (JSONObject) data;
                    if (projectObj.optJSONObject("project") != null) {
                        // The "project" object is parsed with Gson into a new ProjectBean that
                        // replaces the passed one, and the header is then redrawn from it.
                        project = ICGson.getInstance().fromJson(projectObj.optJSONObject("project").toString(), ProjectBean.class);
                        showProjectInfo();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // A failure only shows a dialog, so the header stays unfilled, because
                // showProjectInfo runs only after a successful parse.
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void showProjectInfo() {
        if (project != null) {
            imageView.setImageURI(Uri.parse(project.getPic()));
            tvTitle.setText(project.getProject_name());
            tvTeacher.setText(String.format("科任老师：%s", project.getTeacher_name()));
            // A status of 0 picks the first label with colorPrimary; any other value, such as 1 or
            // 2, picks the second label with the deep red color.
            tvStatus.setText(project.getStatus() == 0 ? "已完成" : "进行中");
            tvStatus.setTextColor(project.getStatus() == 0 ? ContextCompat.getColor(mContext, R.color.colorPrimary) : ContextCompat.getColor(mContext, R.color.color_deep_red_primary_dark));
            tvTask.setText(String.format("任务：%s个", project.getTotal_task_count()));
            tvFinishNum.setText("完成：" + project.getDone_task_count() + "个");
            tvStudent.setText("学生：" + project.getStudent_count() + "人");
        }
    }

    @Override
    protected void bindParam(Bundle params) {
        if (params != null) {
            this.params = params;
            // The cast expects a ProjectBean under "trainBean"; if the key is missing, project
            // stays null.
            project = (ProjectBean) params.getSerializable("trainBean");
        }
    }

    private void setupViewPager() {

        // Four titles in the same order as the fragments list; their count becomes the adapter's
        // page count.
        final CharSequence[] titles = {"任务", "问答", "评价", "概况"};
        TrainPagerAdapter pagerAdapter = new TrainPagerAdapter(getSupportFragmentManager(), titles, titles.length);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        assert pager != null;
        // With four pages the farthest neighbour is three away, so a limit of 5 keeps every tab
        // fragment alive instead of destroying and recreating it on swipes.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(pagerAdapter);

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        assert tabLayout != null;
        tabLayout.setDistributeEvenly(false);
        tabLayout.setTabTitleViewTextColor(R.color.selector_tab_text);//设置导航条字体颜色

        //根据屏幕的宽度设置indicator的长度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is split into five slots, and a third of one slot becomes the indicator. On a
        // 1080-pixel-wide screen that is 1080 / 5 = 216, then 216 / 3 = 72 pixels; integer
        // division drops any remainder.
        tabLayout.setIndicatorLength(dm.widthPixels / 5 / 3);

        //设置切换tab回调
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // fetchData runs on every selection, so going back to a tab fetches again. It runs
                // on the pager's own fragment, which after a restore is not the one in fragments.
                ((YCBaseTabFragment) pagerAdapter.instantiateItem(pager, position)).fetchData();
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

        tabLayout.setCustomTabView(R.layout.tab_item, R.id.tvTitle, new SlidingTabLayout.CustomTabView() {
            @Override
            public View getCustomTabView(int position, View convertView) {
                // The tab_item layout must contain a view with id line; that view is hidden on
                // every tab.
                View viewLine = convertView.findViewById(R.id.line);
                viewLine.setVisibility(View.GONE);
                return convertView;
            }
        });
        tabLayout.setViewPager(pager);
    }

    /**
     * Serves the tab pages from the activity's fragments list and the titles array; pageCount
     * fixes how many positions the pager asks for.
     */
    private class TrainPagerAdapter extends FragmentStatePagerAdapter {
        CharSequence[] titles;
        int pageCount;

        TrainPagerAdapter(FragmentManager fm, CharSequence[] titles, int pageCount) {
            super(fm);
            this.titles = titles;
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to pageCount - 1, so fragments must hold at least that many
            // entries or get throws IndexOutOfBoundsException.
            Fragment fragment = fragments.get(position);
            //设置fragment携带的参数
            fragment.setArguments(params);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so titles needs at least pageCount entries; here both come
            // from the same array.
            return titles[position];
        }

        @Override
        public int getCount() {
            return pageCount;
        }

    }
}
