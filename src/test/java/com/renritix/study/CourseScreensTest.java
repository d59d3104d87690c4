/*
 * Drives the course screens for a signed-in student, started as the app starts them, against the
 * stub server's course data. It covers the course centre list, keyword search with its saved
 * history, and a course's detail pager with every tab: chapters, tasks, exams, questions,
 * homework, weekly reports, groups, evaluations and description. It also covers the screens those
 * tabs open and the student's own questions and notes for a chapter. course1 opens course 1 and
 * waits until its header has loaded. tab switches the pager and returns that page's list, and
 * tapRow and send imitate a tap on a row and typing into the latest popup. Several tests read
 * server.data() to check what was posted, or edit it to lengthen lists.
 */
package com.renritix.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renritix.study.controllers.WebPlayActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.*;
import com.renritix.study.controllers.user.MineNoteActivity;
import com.renritix.study.controllers.user.MineQuestActivity;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course screens, started as the app starts them, against the server stand-in's course data. */
public class CourseScreensTest extends AppTestCase {

    /** The text of view id in the list's row at position, bound as the list binds it. */
    static String text(RecyclerView list, int position, int id) {
        // The row is bound off-screen, so this is for reading text only, never for clicking.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the laid-out row at position. */
    static void tapRow(RecyclerView list, int position) {
        // Scrolling and idling lay the row out so its holder exists and has a position the click
        // handler can read. Without them, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the list's load-more (or refresh) as a scroll (or pull) does. */
    static void loadMore(ICRecyclerView list, boolean refresh) throws Exception {
        // The private actionHandler is what a scroll to the end or a pull calls, so calling it
        // directly skips the gesture. The 600 ms of looper time that follows passes the delay the
        // lists wait before loading.
        Field field = ICRecyclerView.class.getDeclaredField("actionHandler");
        field.setAccessible(true);
        ICRecyclerView.RecyclerActionHandler handler = (ICRecyclerView.RecyclerActionHandler) field.get(list);
        if (refresh) {
            handler.onRefresh();
        } else {
            handler.onLoadMore();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void courseCentrePagesTheCoursesAndOpensOne() throws Exception {
        signIn("alice", "alice123");
        CenterClassActivity activity = start(CenterClassActivity.class, null);
        ICRecyclerView list = (ICRecyclerView) activity.findViewById(R.id.recycler_view);
        // The first page holds 20 courses.
        waitFor(() -> list.getAdapter().getBasicItemCount() == 20);
        assertEquals("Java程序设计", text(list, 0, R.id.tvTitle));
        assertEquals("进行中", text(list, 0, R.id.tvStatus));
        assertEquals("学时：1200分钟", text(list, 0, R.id.tvTotalTime));
        loadMore(list, false);
        waitFor(() -> list.getAdapter().getBasicItemCount() == 22);
        loadMore(list, true);
        // A refresh reloads only the first page, so 22 drops back to 20.
        waitFor(() -> list.getAdapter().getBasicItemCount() == 20);
        tapRow(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's whole CoursesBean travels as a Serializable extra. Row 1 is the second
        // course.
        assertEquals("数据库原理", ((CoursesBean) next.getSerializableExtra("coursesBean")).getCourse_name());
    }

    @Test
    public void searchListsMatchesAndKeepsTheLastFiveKeywords() throws Exception {
        signIn("alice", "alice123");
        // The history is saved as JSON array text, newest first, and already holds five keywords.
        FileUtil.saveToFile("[\"e\",\"d\",\"c\",\"b\",\"a\"]", "centerClassSearchHistory");
        CenterClassSearchActivity activity = start(CenterClassSearchActivity.class, null);
        EditText search = (EditText) activity.findViewById(R.id.edtSearch);
        // An empty keyword only gets a toast and starts no search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        search.setText("数据");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling lets the results fragment be added to lyFgm before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.lyFgm);
        ICRecyclerView list = (ICRecyclerView) results.getView().findViewById(R.id.recycler_view);
        // Two courses contain the keyword, in the order checked below.
        waitFor(() -> list.getAdapter().getBasicItemCount() == 2);
        assertEquals("数据库原理", text(list, 0, R.id.tvTitle));
        assertEquals("数据结构", text(list, 1, R.id.tvTitle));
        search.setText("量子");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView empty = (TextView) results.getView().findViewById(R.id.empty_view);
        // A search with no match shows the fragment's empty view with its message.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("啊哦，没有搜索结果！", empty.getText().toString());

        // A new search screen reads the history back from the file. Each keyword was put on top
        // and the oldest dropped: [e,d,c,b,a] became [数据,e,d,c,b] and then [量子,数据,e,d,c], so c
        // sits last at position 4.
        CenterClassSearchActivity again = start(CenterClassSearchActivity.class, null);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.recycler_view);
        assertEquals(5, ((ICRecyclerView) history).getAdapter().getBasicItemCount());
        assertEquals("量子", text(history, 0, R.id.tvTitle));
        assertEquals("c", text(history, 4, R.id.tvTitle));
        again.findViewById(R.id.tvClearHistory).performClick();
        assertEquals(0, ((ICRecyclerView) history).getAdapter().getBasicItemCount());
        // Clearing also removes the saved file, so getFileObj finds none.
        assertNull(FileUtil.getFileObj("centerClassSearchHistory"));
    }

    @Test
    public void firstSearchShowsTheHistoryAndRestoredResultsKeepTheKeyword() throws Exception {
        signIn("alice", "alice123");
        ActivityController<CenterClassSearchActivity> controller = Robolectric.buildActivity(CenterClassSearchActivity.class).setup();
        EditText search = (EditText) controller.get().findViewById(R.id.edtSearch);
        search.setText("数据");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The history header and the clear button are visible right after the first search.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tvHistory).getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tvClearHistory).getVisibility());
        // The callable looks the fragment up afresh through controller.get() on every call. After
        // recreate it therefore reads the new Activity's restored fragment, which must show the
        // same two results for the kept keyword.
        java.util.concurrent.Callable<Boolean> twoFound = () -> ((ICRecyclerView) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.lyFgm).getView().findViewById(R.id.recycler_view)).getAdapter().getBasicItemCount() == 2;
        waitFor(twoFound);
        controller.recreate();
        waitFor(twoFound);
    }

    private ClassDetailActivity course1() throws Exception {
        signIn("alice", "alice123");
        // The bean is built from the server's first course, in the same form the course list
        // passes it on.
        CoursesBean bean = ICGson.getInstance().fromJson(server.data().getAsJsonArray("courses").get(0).toString(), CoursesBean.class);
        ClassDetailActivity activity = start(ClassDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("coursesBean", bean));
        // The student count in the header shows that the detail request has answered.
        waitFor(() -> "学生：45人".equals(((TextView) activity.findViewById(R.id.tvStudent)).getText().toString()));
        return activity;
    }

    /** Selects the tab at page as a tap on it does, and gives its list. */
    private static ICRecyclerView tab(ClassDetailActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Passing false switches the page without smooth scrolling. Idling then lets the page's
        // fragment create its view before it is read.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        return (ICRecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    private static Intent next(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails the test when the last click started a different screen or none (a null Intent
        // throws).
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types content into the latest popup and taps its send button. */
    private static PopupWindow send(String content) {
        // Only the most recent popup is used, so send must follow the click that opened the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edtContent)).setText(content);
        popup.getContentView().findViewById(R.id.tvSend).performClick();
        return popup;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertItem(Intent intent, int subType, int subId) {
        // Every item here belongs to course 1, so the sup values are fixed at 1. sub_type and
        // sub_id name the chapter, task or other item.
        assertEquals(1, intent.getIntExtra("sup_type", 0));
        assertEquals(1, intent.getIntExtra("sup_id", 0));
        assertEquals(subType, intent.getIntExtra("sub_type", 0));
        assertEquals(subId, intent.getIntExtra("sub_id", 0));
    }

    @Test
    public void courseDetailChaptersAndDescriptionAndReadingTime() throws Exception {
        ClassDetailActivity activity = course1();
        assertEquals("科任老师：王强", shown(activity, R.id.tvTeacher));
        ICRecyclerView chapters = (ICRecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> chapters.getAdapter().getBasicItemCount() == 3);
        assertEquals("已完成", text(chapters, 0, R.id.tvStatus));
        tapRow(chapters, 0);
        Intent intent = next(activity, ClassChapterDetailActivity.class);
        // The first chapter's id is 101, and the chapter detail is built from this exact Intent.
        assertEquals(101, intent.getIntExtra("chapter_id", 0));

        // The controller is kept so the detail can later be paused, stopped and destroyed, which
        // is when it reports reading time.
        ActivityController<ClassChapterDetailActivity> controller = Robolectric.buildActivity(ClassChapterDetailActivity.class, intent).setup();
        ClassChapterDetailActivity detail = controller.get();
        // The reading time shows minutes read over total minutes.
        waitFor(() -> shown(detail, R.id.tvTotalTime).equals("10分钟 / 30分钟"));
        assertEquals("Java概述", shown(detail, R.id.tvTitle));
        detail.findViewById(R.id.lyNote).performClick();
        assertItem(next(detail, MineNoteActivity.class), 1, 101);
        detail.findViewById(R.id.lyQuest).performClick();
        assertItem(next(detail, MineQuestActivity.class), 1, 101);
        detail.findViewById(R.id.lyPlay).performClick();
        assertEquals("https://media.example.com/c1-1.mp4", next(detail, WebPlayActivity.class).getStringExtra("videoUrl"));
        // More than a second of real time passes while the detail is open, so the time reported on
        // close is higher than before.
        Thread.sleep(1100);
        controller.pause().stop().destroy();
        JsonObject studied = server.data().getAsJsonArray("courses").get(0).getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonObject("studied");
        // Once the report arrives, the server's studied value under key "1" must be above 600.
        waitFor(() -> studied.get("1").getAsLong() > 600);

        tab(activity, 8);
        // Page 8 is the description tab. Its WebView is loaded with HTML data rather than a URL,
        // so the last loadDataWithBaseURL call is what gets checked.
        WebView desc = (WebView) ((FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter()).getItem(8).getView().findViewById(R.id.webView);
        waitFor(() -> shadowOf(desc).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>面向对象编程基础与实践。</p>", shadowOf(desc).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void tasksListAndTaskDetail() throws Exception {
        ClassDetailActivity activity = course1();
        // Page 1 is the task tab, with two tasks for course 1.
        ICRecyclerView tasks = tab(activity, 1);
        waitFor(() -> tasks.getAdapter().getBasicItemCount() == 2);
        assertEquals("任务2：编写计算器", text(tasks, 1, R.id.tvTitle));
        assertEquals("进行中", text(tasks, 1, R.id.tvStatus));
        tapRow(tasks, 1);
        ClassTaskDetailActivity detail = start(ClassTaskDetailActivity.class, next(activity, ClassTaskDetailActivity.class));
        waitFor(() -> shown(detail, R.id.tvTitle).equals("编写计算器"));
        assertEquals("学分：2分", shown(detail, R.id.tvTotalScore));
        detail.findViewById(R.id.lyNote).performClick();
        // A task's note page carries sub_type 2 and the task id, 102.
        assertItem(next(detail, MineNoteActivity.class), 2, 102);
    }

    @Test
    public void examsTabListsTheCoursesTestsAndOpensOne() throws Exception {
        ClassDetailActivity activity = course1();
        // Page 2 is the exam tab. Row 0 is the midterm and row 1 the final exam, which has not
        // started.
        ICRecyclerView exams = tab(activity, 2);
        waitFor(() -> exams.getAdapter().getBasicItemCount() == 2);
        assertEquals("Java期末考试", text(exams, 1, R.id.tvTitle));
        assertEquals("未开始", text(exams, 1, R.id.tvStatus));
        tapRow(exams, 0);
        ClassExamDetailActivity detail = start(ClassExamDetailActivity.class, next(activity, ClassExamDetailActivity.class));
        waitFor(() -> shown(detail, R.id.tvTitle).equals("Java期中考试"));
    }

    @Test
    public void courseTabsPageTheirListsByOffset() throws Exception {
        JsonObject data = server.data();
        JsonObject course = data.getAsJsonArray("courses").get(0).getAsJsonObject();
        JsonArray[] lists = {course.getAsJsonArray("chapters"), course.getAsJsonArray("tasks"), data.getAsJsonArray("tests"),
                data.getAsJsonArray("quests"), data.getAsJsonArray("homework"), data.getAsJsonArray("weekly_reports"),
                data.getAsJsonArray("groups"), data.getAsJsonArray("evaluations")};
        String[] ids = {"chapter_id", "task_id", "test_id", "quest_id", "homework_id", "weekly_id", "group_id", "user_id"};
        // held is how many entries each list already has for course 1. The loop tops each list up
        // to 21 with copies of its first entry under new ids 1000 + i. For tasks, i runs from 2 to
        // 20, adding 19 copies with ids 1002 to 1020.
        int[] held = {3, 2, 2, 2, 2, 2, 2, 2};
        // Each tab's list gets 21 entries for course 1 (and alice), one more than a page.
        for (int page = 0; page < lists.length; page++) {
            for (int i = held[page]; i < 21; i++) {
                JsonObject copy = lists[page].get(0).getAsJsonObject().deepCopy();
                copy.addProperty(ids[page], 1000 + i);
                lists[page].add(copy);
            }
        }
        // One more evaluation, with user_id 1, is added as the student's own.
        JsonObject mine = lists[7].get(0).getAsJsonObject().deepCopy();
        mine.addProperty("user_id", 1);
        lists[7].add(mine);

        // The data is seeded before course1 signs in and starts the screen, so the first requests
        // already see 21 entries per list.
        ClassDetailActivity activity = course1();
        for (int page = 0; page < lists.length; page++) {
            ICRecyclerView list = tab(activity, page);
            // Questions and weekly reports have a row to add one on top, evaluations alice's own.
            int first = page == 3 || page == 5 || page == 7 ? 21 : 20;
            waitFor(() -> list.getAdapter().getBasicItemCount() == first);
            // A full page of 20 keeps load-more on, and one more load brings the 21st entry.
            assertTrue(list.isEnableLoadMore());
            loadMore(list, false);
            waitFor(() -> list.getAdapter().getBasicItemCount() == first + 1);
        }
    }

    @Test
    public void aTapJustAfterTheListChangesAndAFailedRefreshLeaveTheTabsUsable() throws Exception {
        ClassDetailActivity activity = course1();
        ICRecyclerView chapters = tab(activity, 0);
        waitFor(() -> chapters.getAdapter().getBasicItemCount() == 3);
        ICRecyclerView exams = tab(activity, 2);
        waitFor(() -> exams.getAdapter().getBasicItemCount() == 2);
        for (ICRecyclerView list : new ICRecyclerView[]{chapters, exams}) {
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            // After notifyDataSetChanged the old view has no valid adapter position until the next
            // layout, and the click lands in that gap. The test expects no screen to be started
            // from it.
            list.getAdapter().notifyDataSetChanged();
            row.performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The exam list's parent is its SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) exams.getParent();
        server.stop();
        // The spinner is turned on by hand because this refresh goes through the handler, not a
        // pull. The failed request must turn it off again.
        swipe.setRefreshing(true);
        loadMore(exams, true);
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void questionsListAskAndReply() throws Exception {
        ClassDetailActivity activity = course1();
        ICRecyclerView quests = tab(activity, 3);
        // Three rows: the ask row on top and two questions.
        waitFor(() -> quests.getAdapter().getBasicItemCount() == 3);
        assertEquals("张明", text(quests, 1, R.id.tvAskerName));
        assertEquals("共1个回答", text(quests, 1, R.id.tvAnswerCount));
        tapRow(quests, 0);
        // A blank question is refused. The popup stays open and the server keeps its 3 questions.
        assertTrue(send(" ").isShowing());
        assertEquals(3, server.data().getAsJsonArray("quests").size());
        send("怎么安装JDK？");
        // The new question appears at position 1, just under the ask row.
        waitFor(() -> quests.getAdapter().getBasicItemCount() == 4);
        assertEquals("怎么安装JDK？", text(quests, 1, R.id.tvContent));

        // Row 3 is now the last question, which has two replies.
        tapRow(quests, 3);
        QuestDetailActivity detail = start(QuestDetailActivity.class, next(activity, QuestDetailActivity.class));
        ICRecyclerView replies = (ICRecyclerView) detail.findViewById(R.id.recycler_view);
        waitFor(() -> replies.getAdapter().getBasicItemCount() == 2);
        assertEquals("回答（2）", shown(detail, R.id.tvDetailAnswerCount));
        assertEquals("王强", text(replies, 1, R.id.tvReplyerName));
        // Tapping a reply opens the answer popup. The posted answer is added under the student's
        // name, and the header count goes from 2 to 3.
        tapRow(replies, 1);
        send("不客气");
        waitFor(() -> replies.getAdapter().getBasicItemCount() == 3);
        assertEquals("李晓雪", text(replies, 2, R.id.tvReplyerName));
        assertEquals("回答（3）", shown(detail, R.id.tvDetailAnswerCount));
    }

    @Test
    public void homeworkListAndDetail() throws Exception {
        ClassDetailActivity activity = course1();
        // Page 4 is the homework tab. The type label joins the chapter and the form of the work.
        ICRecyclerView works = tab(activity, 4);
        waitFor(() -> works.getAdapter().getBasicItemCount() == 2);
        assertEquals("第1章 / 图文", text(works, 0, R.id.tvType));
        tapRow(works, 1);
        CourseWorkDetailActivity detail = start(CourseWorkDetailActivity.class, next(activity, CourseWorkDetailActivity.class));
        waitFor(() -> shown(detail, R.id.tvWorkName).equals("第3章 面向对象"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvHint).getVisibility());
    }

    private static void pick(CreateWeeklyActivity activity, int id, String date) throws Exception {
        activity.findViewById(id).performClick();
        // Clicking the field makes the form build its picker and keep it in a private field. The
        // date is then handed to that picker by reflection, as if the student had chosen it.
        Field field = CreateWeeklyActivity.class.getDeclaredField(id == R.id.tvStartTime ? "start_time_picker" : "end_time_picker");
        field.setAccessible(true);
        ((TimePickerView) field.get(activity)).select(new SimpleDateFormat("yyyy-MM-dd").parse(date));
    }

    @Test
    public void weeklyReportsWriteViewAndEdit() throws Exception {
        ClassDetailActivity activity = course1();
        ICRecyclerView reports = tab(activity, 5);
        waitFor(() -> reports.getAdapter().getBasicItemCount() == 3);
        assertEquals("已提交", text(reports, 1, R.id.tvStatus));
        // Row 0 is the write row and opens an empty form.
        tapRow(reports, 0);
        Intent create = next(activity, CreateWeeklyActivity.class);
        CreateWeeklyActivity form = start(CreateWeeklyActivity.class, create);
        // The form checks the time first and then the content, each with its own toast.
        form.findViewById(R.id.tvPut).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.tvStartTime, "2020-03-16");
        pick(form, R.id.tvEndTime, "2020-03-20");
        assertEquals("2020-03-16", shown(form, R.id.tvStartTime));
        form.findViewById(R.id.tvPut).performClick();
        assertEquals("请输入周报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtContent)).setText("本周完成了计算器。");
        form.findViewById(R.id.tvPut).performClick();
        // On success the form finishes with RESULT_OK. That result is delivered to the course
        // screen by hand, and the screen reloads the list to 4 rows.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, null);
        waitFor(() -> reports.getAdapter().getBasicItemCount() == 4);

        // The new report at position 1 opens read only, so its form has no submit button.
        tapRow(reports, 1);
        CreateWeeklyActivity view = start(CreateWeeklyActivity.class, next(activity, CreateWeeklyActivity.class));
        waitFor(() -> shown(view, R.id.edtContent).equals("本周完成了计算器。"));
        assertEquals("2020-03-16 ~ 2020-03-20", shown(view, R.id.tvWeeklyTime));
        assertNull(view.findViewById(R.id.tvPut));
        // Row 3 opens an editable report. Saving it changes the content of the server's third
        // weekly report.
        tapRow(reports, 3);
        CreateWeeklyActivity edit = start(CreateWeeklyActivity.class, next(activity, CreateWeeklyActivity.class));
        waitFor(() -> shown(edit, R.id.edtContent).equals("本周开始学习面向对象。"));
        ((EditText) edit.findViewById(R.id.edtContent)).setText("本周学完了面向对象。");
        edit.findViewById(R.id.tvSave).performClick();
        waitFor(edit::isFinishing);
        assertEquals("本周学完了面向对象。", server.data().getAsJsonArray("weekly_reports").get(2).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void groupsListDetailAndReplies() throws Exception {
        ClassDetailActivity activity = course1();
        // Page 6 is the group tab, with two group topics.
        ICRecyclerView groups = tab(activity, 6);
        waitFor(() -> groups.getAdapter().getBasicItemCount() == 2);
        assertEquals("#如何学好Java", text(groups, 0, R.id.tvGroupTitle));
        tapRow(groups, 0);
        CourseGroupDetailActivity detail = start(CourseGroupDetailActivity.class, next(activity, CourseGroupDetailActivity.class));
        ICRecyclerView replies = (ICRecyclerView) detail.findViewById(R.id.recycler_view);
        waitFor(() -> replies.getAdapter().getBasicItemCount() == 1);
        assertEquals("第一小组（6人）", shown(detail, R.id.tvGroupName));
        // tvGoAnswer opens a reply popup for the group, and tapping a reply row opens one to
        // answer that reply. Each sent reply joins the end of the list.
        detail.findViewById(R.id.tvGoAnswer).performClick();
        send("同意");
        waitFor(() -> replies.getAdapter().getBasicItemCount() == 2);
        tapRow(replies, 0);
        send("好的");
        waitFor(() -> replies.getAdapter().getBasicItemCount() == 3);
        assertEquals("张明", text(replies, 2, R.id.tvReplyerName));
        View reply = replies.findViewHolderForAdapterPosition(0).itemView;
        // This is the same stale-position click as in the tab test. Here the test only needs it
        // not to throw.
        replies.getAdapter().notifyDataSetChanged();
        reply.performClick();
    }

    @Test
    public void evaluationsWriteMineAndListEveryones() throws Exception {
        ClassDetailActivity activity = course1();
        ICRecyclerView evaluations = tab(activity, 7);
        // The empty view sits in the tab's layout two levels above the list.
        View empty = ((View) evaluations.getParent().getParent()).findViewById(R.id.empty_view);
        // The empty view is showing before the student writes an evaluation, and its tvAsk opens
        // the form.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.tvAsk).performClick();
        // Empty text gets the first toast. Text with no star rated gets the star toast next, and
        // both leave the popup open.
        PopupWindow popup = send("");
        assertEquals("请写入学习感受", ShadowToast.getTextOfLatestToast());
        send("讲得很好");
        assertEquals("最少选择一颗星", ShadowToast.getTextOfLatestToast());
        // Every rating bar is set: the teacher's to 5 and the rest to 4.
        for (int id : new int[]{R.id.rtbTeacher, R.id.rtbCourse, R.id.rtbParticipation, R.id.rtbPracticability, R.id.rtbIntegrity}) {
            ((RatingBar) popup.getContentView().findViewById(id)).setRating(id == R.id.rtbTeacher ? 5 : 4);
        }
        send("讲得很好");
        // The student's own evaluation heads the list with the teacher's 5 stars, and row 2 shows
        // as anonymous.
        waitFor(() -> evaluations.getAdapter().getBasicItemCount() == 3);
        assertEquals("李晓雪", text(evaluations, 0, R.id.tvName));
        assertEquals("教师评分(5星)", text(evaluations, 0, R.id.tvTeacherStar));
        assertEquals("匿名", text(evaluations, 2, R.id.tvName));
    }

    private static Intent itemIntent(Class<?> cls) {
        // Points at chapter 101 of course 1, the same extras the chapter detail's note and
        // question buttons send.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("sup_type", 1).putExtra("sup_id", 1)
                .putExtra("sub_type", 1).putExtra("sub_id", 101);
    }

    @Test
    public void myQuestionsForAChapterAndAsking() throws Exception {
        signIn("alice", "alice123");
        MineQuestActivity activity = start(MineQuestActivity.class, itemIntent(MineQuestActivity.class));
        ICRecyclerView quests = (ICRecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> quests.getAdapter().getBasicItemCount() == 1);
        assertEquals("JDK和JRE有什么不同？", text(quests, 0, R.id.tvContent));
        activity.findViewById(R.id.tvGoAnswer).performClick();
        send("JVM是什么？");
        waitFor(() -> quests.getAdapter().getBasicItemCount() == 2);
        // The new question lands first in the server's list, tied to chapter 101 and labelled with
        // the course name.
        JsonObject posted = server.data().getAsJsonArray("quests").get(0).getAsJsonObject();
        assertEquals(101, posted.get("sub_id").getAsInt());
        assertEquals("Java程序设计", posted.get("source_str").getAsString());
    }

    @Test
    public void myNotesForAChapterWriteAndDelete() throws Exception {
        signIn("alice", "alice123");
        MineNoteActivity activity = start(MineNoteActivity.class, itemIntent(MineNoteActivity.class));
        ICRecyclerView notes = (ICRecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> notes.getAdapter().getBasicItemCount() == 1);
        assertEquals("JDK = JRE + 开发工具", text(notes, 0, R.id.tvContent));
        activity.findViewById(R.id.tvGoNote).performClick();
        // An empty note is refused and the popup stays open.
        assertTrue(send("").isShowing());
        send("main方法是入口");
        waitFor(() -> notes.getAdapter().getBasicItemCount() == 2);
        assertEquals("main方法是入口", text(notes, 0, R.id.tvContent));
        // Row 1 is the older note. Its delete button asks for confirmation, which the positive
        // action gives.
        notes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> notes.getAdapter().getBasicItemCount() == 1);
        assertEquals(1, server.data().getAsJsonArray("notes").size());
        // Only the new note remains, both on the server and in the list.
        assertEquals("main方法是入口", text(notes, 0, R.id.tvContent));
    }

    @Test
    public void playingShowsTheVideoInAWebView() {
        WebPlayActivity activity = start(WebPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebPlayActivity.class)
                .putExtra("videoUrl", "https://media.example.com/c1-1.mp4").putExtra("title", "Java概述"));
        // The video URL is loaded straight into the WebView, and the title extra becomes the
        // action bar title.
        assertEquals("https://media.example.com/c1-1.mp4", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Java概述", activity.getSupportActionBar().getTitle());
    }
}
