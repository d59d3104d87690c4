/*
 * Shows one training project's header (cover, name, teacher, task counts), its total score and a
 * single "任务成绩" tab. The project and the whole argument bundle come from bindParam; onCreate reads
 * them after binding views. When no project was passed, the header stays blank and no score is
 * fetched. The tab's page is a TrainTaskScoreFragment that receives the same bundle the activity
 * got.
 */
package com.renritix.study.controllers.score.train;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.slidingtab.SlidingTabLayout;
import com.renritix.study.models.ProjectBean;
import com.renritix.study.service.APITrainRequest;
import com.renritix.study.service.ICHttpManager;

import java.text.MessageFormat;

import org.json.JSONObject;

public class TrainScoreDetailActivity extends YCBaseFragmentActivity {
    @Bind(R.id.imageView)
    SimpleDraweeView imageView;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.tvTeacher)
    TextView tvTeacher;

    @Bind(R.id.tvScore)
    TextView tvScore;

    @Bind(R.id.tvFinishNum)
    TextView tvFinishNum;

    @Bind(R.id.tvTask)
    TextView tvTask;

    @Bind(R.id.ivBack)
    View ivBack;

    private ProjectBean projectBean;

    /**
     * Kept whole so the tab's fragment can be given the activity's arguments unchanged.
     */
    private Bundle arguments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_score_detail);
        ButterKnife.bind(this);
        setupViewPager();
        showProjectInfo();
        // Like showProjectInfo, skipped when no project was passed.
        if (projectBean != null) {
            loadTrainScore();
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadTrainScore() {
        // Only total_score inside the "score" object is shown. A failure, or a reply without a
        // score object, leaves the score text unchanged.
        APITrainRequest.fetchTrainScore(mContext, projectBean.getProject_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                // A null reply gives a null score object, so the text is left as it is.
                JSONObject scoreObj = data == null ? null : ((JSONObject) data).optJSONObject("score");
                if (scoreObj != null) {
                    // For example, total_score "92" shows as "92分"; optString returns an empty
                    // string when the key is absent, which shows as "分" alone.
                    tvScore.setText(MessageFormat.format("{0}分", scoreObj.optString("total_score")));
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {

            }
        });
    }

    private void showProjectInfo() {
        if (projectBean != null) {
            imageView.setImageURI(Uri.parse(projectBean.getPic()));
            tvTitle.setText(projectBean.getProject_name());
            tvTeacher.setText(String.format("科任老师：%s", projectBean.getTeacher_name()));
            // For example, a total of 8 tasks shows "任务：8个".
            tvTask.setText(String.format("任务：%s个", projectBean.getTotal_task_count()));
            tvFinishNum.setText("完成：" + projectBean.getDone_task_count() + "个");
        }
    }

    @Override
    protected void bindParam(Bundle arg) {
        if (arg != null) {
            arguments = arg;
            projectBean = (ProjectBean) arg.getSerializable("trainBean");
        }
    }

    private void setupViewPager() {
        // One title, so the adapter reports a single page.
        CharSequence titles[] = {"任务成绩"};

        TaskScorePagerAdapter adapter = new TaskScorePagerAdapter(getSupportFragmentManager(), titles, titles.length);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        assert pager != null;
        // The page limit exceeds the single page, so the tab's fragment is kept once created.
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(adapter);

        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tab_layout);
        assert tabs != null;
        tabs.setDistributeEvenly(false);
        tabs.setTabTitleViewTextColor(R.color.selector_tab_text);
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
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The indicator is white for every tab position.
                return ContextCompat.getColor(mContext, R.color.white);
            }

        });
        tabs.setCustomTabView(R.layout.tab_item, R.id.tvTitle, new SlidingTabLayout.CustomTabView() {
            @Override
            public View getCustomTabView(int position, View view) {
                // Hides the line view inside each tab item.
                view.findViewById(R.id.line).setVisibility(View.GONE);
                return view;
            }
        });
        // Attached after the pager has its adapter, so the tabs can be built from its page titles.
        tabs.setViewPager(pager);
    }

    private class TaskScorePagerAdapter extends FragmentStatePagerAdapter {
        CharSequence titles[];
        int count;

        TaskScorePagerAdapter(FragmentManager fragmentManager, CharSequence titles[], int count) {
            super(fragmentManager);
            this.titles = titles;
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Only position 0 yields a fragment; since getCount returns the title count, 1, no
            // other position is requested.
            if (position == 0) {
                fragment = new TrainTaskScoreFragment();
                // The fragment receives the activity's bundle, including the "trainBean" entry.
                fragment.setArguments(arguments);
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
