/*
 * Checks the score screens against the fake server. These are a project's score detail, a course's
 * score detail with its chapter, task and exam tabs, and the main screen's score tab with its
 * course and project pages. Each test builds or reuses fixture beans, starts the screen, waits for
 * its lists to reach expected counts, and then reads labels by id. The text, shown and pull
 * helpers come from CertificateTest, and loadMore comes from CourseScreensTest. The failure tests
 * stop the server or remove data, then wait for every swipe spinner to stop, while the lists keep
 * what they had.
 */
package com.renritix.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.score.ScoreDetailActivity;
import com.renritix.study.controllers.score.ScoreFragment;
import com.renritix.study.controllers.score.classs.ClassScoreDetailActivity;
import com.renritix.study.controllers.score.train.TrainScoreDetailActivity;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.models.ProjectBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.renritix.study.CertificateTest.pull;
import static com.renritix.study.CertificateTest.shown;
import static com.renritix.study.CertificateTest.text;
import static com.renritix.study.CourseScreensTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoreTest extends AppTestCase {

    @Test
    public void aProjectsScoresShowItsTotalAndTaskScores() throws Exception {
        signIn("alice", "alice123");
        // The project bean is built by hand because the detail screen takes it as the trainBean
        // extra. Its task counts feed the finished label, while the total score shown is not set
        // here.
        ProjectBean project = new ProjectBean();
        project.setProject_id(1);
        project.setProject_name("网上商城开发实战");
        project.setTeacher_name("王老师");
        project.setPic("");
        project.setTotal_task_count(3);
        project.setDone_task_count(2);
        final TrainScoreDetailActivity activity = start(TrainScoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainScoreDetailActivity.class).putExtra("trainBean", project));
        final View screen = activity.getWindow().getDecorView();
        final ICRecyclerView tasks = (ICRecyclerView) screen.findViewById(R.id.recycler_view);
        // Both the task count and a non-empty total are awaited, since either may fill in last.
        waitFor(() -> tasks.getAdapter().getBasicItemCount() == 3 && text(screen, R.id.tvScore).length() > 0);
        assertEquals("90分", text(screen, R.id.tvScore));
        assertEquals("科任老师：王老师", text(screen, R.id.tvTeacher));
        assertEquals("完成：2个", text(screen, R.id.tvFinishNum));
        assertEquals("任务1：需求分析", text(row(tasks, 0), R.id.tvTitle));
        assertEquals("92分", text(row(tasks, 0), R.id.tvStatusAndScore));
        // A task not yet done shows a status label instead of a score.
        assertEquals("未完成", text(row(tasks, 2), R.id.tvStatusAndScore));
    }

    @Test
    public void aCoursesScoresShowTotalsAndTabsWhoseItemsOpenTheirDetail() throws Exception {
        signIn("alice", "alice123");
        CoursesBean course = ICGson.getInstance().fromJson("{course_id: 1, course_name: 'Java程序设计', pic: '', teacher_name: '王老师'}", CoursesBean.class);
        ClassScoreDetailActivity activity = start(ClassScoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassScoreDetailActivity.class).putExtra("coursesBean", course));
        final View screen = activity.getWindow().getDecorView();
        // The activity's fragments are the three tabs in order: chapters, tasks, exams.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        final ICRecyclerView chapters = (ICRecyclerView) tabs.get(0).getView().findViewById(R.id.recycler_view);
        final ICRecyclerView tasks = (ICRecyclerView) tabs.get(1).getView().findViewById(R.id.recycler_view);
        final ICRecyclerView exams = (ICRecyclerView) tabs.get(2).getView().findViewById(R.id.recycler_view);
        // All three lists and the header total must be filled before any assertion runs.
        waitFor(() -> chapters.getAdapter().getBasicItemCount() == 3 && tasks.getAdapter().getBasicItemCount() == 2
                && exams.getAdapter().getBasicItemCount() == 1 && text(screen, R.id.tvTotalScore).length() > 0);
        assertEquals("88分", text(screen, R.id.tvTotalScore));
        assertEquals("理论成绩：90分", text(screen, R.id.tvTheoryScore));
        assertEquals("第1章：Java概述", text(row(chapters, 0), R.id.tvTitle));
        assertEquals("95分", text(row(chapters, 0), R.id.tvScore));
        // Chapters without a score show their progress state in the score column instead.
        assertEquals("进行中", text(row(chapters, 1), R.id.tvScore));
        assertEquals("未开始", text(row(chapters, 2), R.id.tvScore));
        assertEquals("85分", text(row(tasks, 0), R.id.tvStatusAndScore));
        assertEquals("未完成", text(row(tasks, 1), R.id.tvStatusAndScore));
        assertEquals("第1场：Java期中考试", text(row(exams, 0), R.id.tvTitle));

        // Each detail check taps a row and asserts the type extra naming the kind of detail. It
        // then starts ScoreDetailActivity with that same intent.
        View chapter = detail(activity, shown(chapters, 0), "ChapterScoreDetail");
        assertEquals("已完成", text(chapter, R.id.tvStatus));
        assertEquals("95分", text(chapter, R.id.tvScore));
        // Task row 1 is the unfinished task, so its detail shows the unfinished status.
        View task = detail(activity, shown(tasks, 1), "TaskScoreDetail");
        assertEquals("编写计算器", text(task, R.id.tvTitle));
        assertEquals("未完成", text(task, R.id.tvStatus));
        View exam = detail(activity, shown(exams, 0), "ExamDetail");
        assertEquals("Java期中考试", text(exam, R.id.tvTitle));
        assertEquals("88", text(exam, R.id.tvExamFinishScore));
    }

    /** Taps a row and opens the ScoreDetailActivity it starts, once its fragment shows its item. */
    private static View detail(Activity from, View row, String type) throws Exception {
        // The click only records a started intent, so the screen is started here from that intent.
        row.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("type"));
        final View screen = start(ScoreDetailActivity.class, intent).getWindow().getDecorView();
        // A non-empty title shows the detail fragment has bound its item.
        waitFor(() -> text(screen, R.id.tvTitle).length() > 0);
        return screen;
    }

    @Test
    public void scoresTabShowsTheUsersTotalsAndPagedCoursesAndProjects() throws Exception {
        signIn("alice", "alice123");
        MainTabActivity activity = start(MainTabActivity.class, null);
        ((AlphaTabsIndicator) activity.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        // Idling the main looper lets the tab switch commit the score fragment and its child pages
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The score fragment is the activity's third fragment, matching tab index 2.
        Fragment scores = activity.getSupportFragmentManager().getFragments().get(2);
        assertTrue(scores instanceof ScoreFragment);
        // Courses and projects are child fragments of the score fragment, at index 0 and 1.
        List<Fragment> pages = scores.getChildFragmentManager().getFragments();
        final ICRecyclerView courses = (ICRecyclerView) pages.get(0).getView().findViewById(R.id.recycler_view);
        final ICRecyclerView projects = (ICRecyclerView) pages.get(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> courses.getAdapter().getBasicItemCount() == 20 && projects.getAdapter().getBasicItemCount() == 20);
        // The first row of each page also carries the header with the user's totals, formatted as
        // the value, a newline, then the caption.
        assertEquals("86分\n总成绩", text(row(courses, 0), R.id.tvHeadTotalScore));
        assertEquals("5门\n有效成绩", text(row(courses, 0), R.id.tvHeadValidScoreNum));
        assertEquals("Java程序设计", text(row(courses, 0), R.id.tvTitle));
        assertEquals("90分\n总成绩", text(row(projects, 0), R.id.tvHeadTotalScore));
        assertEquals("网上商城开发实战", text(row(projects, 0), R.id.tvTitle));

        // Scrolling to the end loads the next page, so 20 plus 2 gives 22 courses.
        CertificateTest.scrollToEnd(courses);
        waitFor(() -> courses.getAdapter().getBasicItemCount() == 22);
        // The stored total is changed before pulling to refresh. The refresh must reload both the
        // header and the list, dropping back to one page of 20 and showing 91.
        server.student("alice").getAsJsonObject("theory_score").addProperty("total_score", 91);
        pull(pages.get(0).getView());
        waitFor(() -> courses.getAdapter().getBasicItemCount() == 20);
        assertEquals("91分\n总成绩", text(row(courses, 0), R.id.tvHeadTotalScore));

        // Course row 0 passes course id 1, and project row 1 passes project id 2 to the project
        // score screen.
        shown(courses, 0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, ((CoursesBean) course.getSerializableExtra("coursesBean")).getCourse_id());
        shown(projects, 1).performClick();
        Intent project = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainScoreDetailActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(2, ((ProjectBean) project.getSerializableExtra("trainBean")).getProject_id());
    }

    @Test
    public void aCoursesScoreTabsPageAndStopTheirSpinnersWhenARefreshFails() throws Exception {
        signIn("alice", "alice123");
        // Edits the first fixture course of this student. Removing its score leaves the header
        // total empty, which is asserted below.
        JsonObject scores = server.data().getAsJsonObject("course_scores").getAsJsonArray("alice").get(0).getAsJsonObject();
        scores.remove("score");
        JsonArray chapters = scores.getAsJsonArray("chapters");
        JsonArray tasks = scores.getAsJsonArray("tasks");
        // Twenty copies of chapter 2 and task 1, given new ids from 1000, push each tab past one
        // page. Chapters go from 3 to 23 and tasks from 2 to 22, so the first page holds 20 of
        // each and load-more brings the rest.
        for (int i = 0; i < 20; i++) {
            JsonObject chapter = chapters.get(2).getAsJsonObject().deepCopy();
            chapter.addProperty("chapter_id", 1000 + i);
            chapters.add(chapter);
            JsonObject task = tasks.get(1).getAsJsonObject().deepCopy();
            task.addProperty("task_id", 1000 + i);
            // Status 0 marks every copied task unfinished, which the reused-row check below relies
            // on.
            task.addProperty("status", 0);
            tasks.add(task);
        }
        CoursesBean course = ICGson.getInstance().fromJson("{course_id: 1, course_name: 'Java程序设计', pic: '', teacher_name: '王老师'}", CoursesBean.class);
        ClassScoreDetailActivity activity = start(ClassScoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassScoreDetailActivity.class).putExtra("coursesBean", course));
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        final ICRecyclerView chapterList = (ICRecyclerView) tabs.get(0).getView().findViewById(R.id.recycler_view);
        final ICRecyclerView taskList = (ICRecyclerView) tabs.get(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> chapterList.getAdapter().getBasicItemCount() == 20 && taskList.getAdapter().getBasicItemCount() == 20);
        loadMore(chapterList, false);
        loadMore(taskList, false);
        waitFor(() -> chapterList.getAdapter().getBasicItemCount() == 23 && taskList.getAdapter().getBasicItemCount() == 22);
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tvTotalScore));

        // A row that showed a score, reused for a task of status 0.
        RecyclerView.ViewHolder holder = taskList.getAdapter().onCreateViewHolder(taskList, 0);
        taskList.getAdapter().onBindViewHolder(holder, 0);
        taskList.getAdapter().onBindViewHolder(holder, 21);
        assertEquals("未完成", text(holder.itemView, R.id.tvStatusAndScore));

        // With the server stopped, pulling each tab makes its refresh fail. The wait passes only
        // if both spinners are turned off on failure.
        server.stop();
        pull(tabs.get(0).getView());
        pull(tabs.get(1).getView());
        waitFor(() -> !refreshing(tabs.get(0)) && !refreshing(tabs.get(1)));
    }

    @Test
    public void scoresTabStopsItsSpinnersWhenARefreshFails() throws Exception {
        signIn("alice", "alice123");
        MainTabActivity activity = start(MainTabActivity.class, null);
        ((AlphaTabsIndicator) activity.findViewById(R.id.alphaIndicator)).getTabView(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments().get(2).getChildFragmentManager().getFragments();
        final ICRecyclerView projects = (ICRecyclerView) pages.get(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> projects.getAdapter().getBasicItemCount() == 20);

        // The user's record answers but the project list fails.
        server.data().remove("projects");
        // Only the project request fails. The list keeps its 20 rows, yet the spinner must still
        // stop.
        pull(pages.get(1).getView());
        waitFor(() -> !refreshing(pages.get(1)));
        assertEquals(20, projects.getAdapter().getBasicItemCount());

        // Stopping the server makes the refreshes of both pages fail.
        server.stop();
        pull(pages.get(0).getView());
        pull(pages.get(1).getView());
        waitFor(() -> !refreshing(pages.get(0)) && !refreshing(pages.get(1)));
    }

    private static boolean refreshing(Fragment page) {
        // Reads the spinner state from the page's swipe refresh layout, which every page checked
        // here has.
        return ((SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing();
    }
}
