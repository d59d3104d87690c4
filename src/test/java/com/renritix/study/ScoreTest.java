package com.renritix.study;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.score.ScoreDetailActivity;
import com.renritix.study.controllers.score.classs.ClassScoreDetailActivity;
import com.renritix.study.controllers.score.train.TrainScoreDetailActivity;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.models.ProjectBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.renritix.study.CertificateTest.row;
import static com.renritix.study.CertificateTest.shown;
import static com.renritix.study.CertificateTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScoreTest extends AppTestCase {

    @Test
    public void aProjectsScoresShowItsTotalAndTaskScores() throws Exception {
        signIn("alice", "alice123");
        ProjectBean project = new ProjectBean();
        project.setProject_id(1);
        project.setProject_name("图书管理系统");
        project.setTeacher_name("王老师");
        project.setPic("");
        project.setTotal_task_count(3);
        project.setDone_task_count(2);
        final TrainScoreDetailActivity activity = start(TrainScoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainScoreDetailActivity.class).putExtra("trainBean", project));
        final View screen = activity.getWindow().getDecorView();
        final ICRecyclerView tasks = (ICRecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(() -> tasks.getAdapter().getBasicItemCount() == 3 && text(screen, R.id.tvScore).length() > 0);
        assertEquals("90分", text(screen, R.id.tvScore));
        assertEquals("科任老师：王老师", text(screen, R.id.tvTeacher));
        assertEquals("完成：2个", text(screen, R.id.tvFinishNum));
        assertEquals("任务1：需求分析", text(row(tasks, 0), R.id.tvTitle));
        assertEquals("92分", text(row(tasks, 0), R.id.tvStatusAndScore));
        assertEquals("未完成", text(row(tasks, 2), R.id.tvStatusAndScore));
    }

    @Test
    public void aCoursesScoresShowTotalsAndTabsWhoseItemsOpenTheirDetail() throws Exception {
        signIn("alice", "alice123");
        CoursesBean course = ICGson.getInstance().fromJson("{course_id: 1, course_name: 'Java程序设计', pic: '', teacher_name: '王老师'}", CoursesBean.class);
        ClassScoreDetailActivity activity = start(ClassScoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassScoreDetailActivity.class).putExtra("coursesBean", course));
        final View screen = activity.getWindow().getDecorView();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        final ICRecyclerView chapters = (ICRecyclerView) tabs.get(0).getView().findViewById(R.id.recycler_view);
        final ICRecyclerView tasks = (ICRecyclerView) tabs.get(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> chapters.getAdapter().getBasicItemCount() == 3 && tasks.getAdapter().getBasicItemCount() == 3
                && text(screen, R.id.tvTotalScore).length() > 0);
        assertEquals("88分", text(screen, R.id.tvTotalScore));
        assertEquals("理论成绩：90分", text(screen, R.id.tvTheoryScore));
        assertEquals("第1章：Java语言概述", text(row(chapters, 0), R.id.tvTitle));
        assertEquals("95分", text(row(chapters, 0), R.id.tvScore));
        assertEquals("进行中", text(row(chapters, 1), R.id.tvScore));
        assertEquals("未开始", text(row(chapters, 2), R.id.tvScore));
        assertEquals("0分", text(row(tasks, 1), R.id.tvStatusAndScore));
        assertEquals("未完成", text(row(tasks, 2), R.id.tvStatusAndScore));

        shown(chapters, 0).performClick();
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals("ChapterScoreDetail", chapter.getStringExtra("type"));
        final View chapterDetail = start(ScoreDetailActivity.class, chapter).getWindow().getDecorView();
        waitFor(() -> text(chapterDetail, R.id.tvTitle).length() > 0);
        assertEquals("已完成", text(chapterDetail, R.id.tvStatus));
        assertEquals("95分", text(chapterDetail, R.id.tvScore));

        shown(tasks, 2).performClick();
        final View taskDetail = start(ScoreDetailActivity.class, shadowOf(activity).getNextStartedActivity()).getWindow().getDecorView();
        waitFor(() -> text(taskDetail, R.id.tvTitle).length() > 0);
        assertEquals("集合练习", text(taskDetail, R.id.tvTitle));
        assertEquals("未完成", text(taskDetail, R.id.tvStatus));
    }
}
