/*
 * Hosts a single score-detail screen. bindParam reads a title and a type from the launch
 * parameters. onCreate then binds the toolbar, shows the title when one was given, and puts the
 * fragment matching the type into R.id.lyFragment. The type chooses between chapter, task and exam
 * detail.
 */
package com.renritix.study.controllers.score;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.score.classs.ClassChapterScoreDetailFragment;
import com.renritix.study.controllers.score.classs.ClassExamScoreDetailFragment;
import com.renritix.study.controllers.score.classs.ClassTaskScoreDetailFragment;

/**
 * 成绩详情activity
 */
public class ScoreDetailActivity extends YCBaseFragmentActivity {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    private String title;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title is optional; without one the action bar keeps its default title.
        if(actionBar!=null&&title!=null){
            actionBar.setTitle(title);
        }

        YCBaseFragment fragment=null;
        // Switching on a String needs a non-null value, so bindParam must have stored a type
        // before this runs; a value matching no case leaves fragment null.
        switch (type) {
            case "ChapterScoreDetail":
                fragment = new ClassChapterScoreDetailFragment();
                break;
            case "TaskScoreDetail":
                fragment = new ClassTaskScoreDetailFragment();
                break;
            case "ExamDetail":
                fragment = new ClassExamScoreDetailFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.lyFragment,fragment).commit();


    }

    @Override
    protected void bindParam(Bundle params) {
        // With a null bundle both title and type stay null.
        if (params != null) {
            title = params.getString("title");
            type=params.getString("type");
        }
    }
}
