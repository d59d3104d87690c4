/*
 * Exercises the training project screens against the stub server. TrainDetailActivity is opened
 * through a ProjectBean in the trainBean extra, and TrainTaskDetailActivity with project_id and
 * task_id extras. The detail screen's pager holds four fragments in order: tasks, questions,
 * ratings and an overview WebView. Tests check header texts, paging, the intents that rows start,
 * the ask and rating popups and a restore after recreate. Several tests edit the server's data or
 * routes, and these edits must come before the screen loads for the screen to see them.
 */
package com.renritix.study;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.renritix.study.controllers.WebPlayActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.QuestDetailActivity;
import com.renritix.study.controllers.home.train.TrainDetailActivity;
import com.renritix.study.controllers.home.train.TrainTaskDetailActivity;
import com.renritix.study.controllers.user.MineNoteActivity;
import com.renritix.study.controllers.user.MineQuestActivity;
import com.renritix.study.models.ProjectBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static com.renritix.study.CourseScreensTest.loadMore;
import static com.renritix.study.CourseScreensTest.tapRow;
import static com.renritix.study.CourseScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeProjectTest extends AppTestCase {

    /**
     * Only project_id is set on the bean, so the screen has to fetch the rest, which is why
     * callers wait for the title before asserting.
     */
    private TrainDetailActivity openProject(int id) {
        ProjectBean bean = new ProjectBean();
        bean.setProject_id(id);
        return start(TrainDetailActivity.class, new Intent().putExtra("trainBean", bean));
    }

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView.
     */
    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Selecting the page first makes the pager create its fragment. Indexing getFragments by
     * position assumes the list follows page order.
     */
    private static ICRecyclerView tab(TrainDetailActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        return (ICRecyclerView) tabs.get(position).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void projectShowsItsHeaderAndTasksAndOpensATask() throws Exception {
        signIn("alice", "alice123");
        TrainDetailActivity activity = openProject(1);
        waitFor(() -> shown(activity.getWindow().getDecorView(), R.id.tvTitle).equals("网上商城开发实战"));
        // The student count is looked up inside app_bar rather than the whole window.
        assertEquals("学生：32人", shown(activity.findViewById(R.id.app_bar), R.id.tvStudent));
        ICRecyclerView tasks = tab(activity, 0);
        waitFor(() -> tasks.getAdapter().getBasicItemCount() == 3);
        assertEquals("任务1：需求分析", text(tasks, 0, R.id.tvTitle));
        assertEquals("已完成", text(tasks, 0, R.id.tvStatus));
        assertEquals("进行中", text(tasks, 2, R.id.tvStatus));
        // Row 2 is the third task, so the started intent carries task_id 3 together with
        // project_id 1.
        tapRow(tasks, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("project_id", 0));
        assertEquals(3, next.getIntExtra("task_id", 0));
    }

    @Test
    public void taskShowsItsContentAndOpensNotesQuestionsAndVideo() throws Exception {
        signIn("alice", "alice123");
        TrainTaskDetailActivity activity = start(TrainTaskDetailActivity.class,
                new Intent().putExtra("project_id", 1).putExtra("task_id", 1));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> shown(root, R.id.tvTitle).equals("需求分析"));
        assertEquals("发布者：王老师", shown(root, R.id.tvAuthor));
        assertEquals("发布时间：2019-09-02", shown(root, R.id.tvCreateTime));
        assertEquals("http://study-app.example/projects/1/tasks/1.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        activity.findViewById(R.id.lyNote).performClick();
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineNoteActivity.class.getName(), note.getComponent().getClassName());
        // The note screen receives sup_type 2 and the task's own id as sub_id.
        assertEquals(2, note.getIntExtra("sup_type", 0));
        assertEquals(1, note.getIntExtra("sub_id", 0));
        activity.findViewById(R.id.lyQuest).performClick();
        assertEquals(MineQuestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.lyPlay).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://study-app.example/videos/1.mp4", play.getStringExtra("videoUrl"));

        // Task 2 has no video, so tapping play shows a toast instead of starting an activity.
        TrainTaskDetailActivity noVideo = start(TrainTaskDetailActivity.class,
                new Intent().putExtra("project_id", 1).putExtra("task_id", 2));
        waitFor(() -> shown(noVideo.getWindow().getDecorView(), R.id.tvTitle).equals("数据库设计"));
        noVideo.findViewById(R.id.lyPlay).performClick();
        assertEquals("暂无视频哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionsRatingsAndOverviewTabsLoadTheirProjectsData() throws Exception {
        signIn("alice", "alice123");
        TrainDetailActivity activity = openProject(1);
        ICRecyclerView quests = tab(activity, 1);
        waitFor(() -> quests.getAdapter().getBasicItemCount() == 2);
        assertEquals("商品列表要分页吗？", text(quests, 1, R.id.tvContent));
        assertEquals("共1个回答", text(quests, 1, R.id.tvAnswerCount));
        // Row 0 is the ask row, so the server's questions start at row 1, and the question tapped
        // here has quest_id 3.
        tapRow(quests, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("quest_id", 0));
        // Tapping the ask row opens a popup. A question sent from it adds a row, and the new
        // question appears at row 1, directly under the ask row.
        tapRow(quests, 0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edtContent)).setText("需要登录才能下单吗？");
        popup.findViewById(R.id.tvSend).performClick();
        waitFor(() -> quests.getAdapter().getBasicItemCount() == 3);
        assertEquals("需要登录才能下单吗？", text(quests, 1, R.id.tvContent));

        ICRecyclerView ratings = tab(activity, 2);
        waitFor(() -> ratings.getAdapter().getBasicItemCount() == 3);
        assertEquals("李晓雪", text(ratings, 0, R.id.tvName));
        assertEquals("张明", text(ratings, 1, R.id.tvName));
        assertEquals("匿名", text(ratings, 2, R.id.tvName));
        // The anonymous student's row asks for the drawable that TrainEvaluateFragment names by its number.
        assertTrue(((SimpleDraweeView) row(ratings, 2).findViewById(R.id.ivUserHead)).getController().toString()
                .contains("res:///" + R.drawable.user_default_avar));

        // Page 3 already has a view here because the pager keeps the neighbour of page 2 created.
        // Its HTML arrives through loadDataWithBaseURL rather than a URL.
        WebView desc = (WebView) activity.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.webView);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        waitFor(() -> shadowOf(desc).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(desc).getLastLoadDataWithBaseURL().data.contains("从需求分析到上线"));
    }

    @Test
    public void ratingAProjectPutsTheStudentsRatingFirst() throws Exception {
        signIn("alice", "alice123");
        TrainDetailActivity activity = openProject(2);
        ICRecyclerView ratings = tab(activity, 2);
        // Project 2 starts with no ratings, so the ratings tab shows its empty view, and tvAsk in
        // that view opens the rating popup.
        View empty = activity.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.tvAsk).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // All five bars are set before sending. The new rating then becomes the list's only row,
        // showing the student's name and the text entered.
        for (int id : new int[]{R.id.rtbTeacher, R.id.rtbCourse, R.id.rtbParticipation, R.id.rtbPracticability, R.id.rtbIntegrity}) {
            ((RatingBar) popup.findViewById(id)).setRating(5);
        }
        ((EditText) popup.findViewById(R.id.edtContent)).setText("原型做得很顺利。");
        popup.findViewById(R.id.tvSend).performClick();
        waitFor(() -> ratings.getAdapter().getBasicItemCount() == 1);
        assertEquals("李晓雪", text(ratings, 0, R.id.tvName));
        assertEquals("原型做得很顺利。", text(ratings, 0, R.id.tvContent));
    }

    @Test
    public void tasksTabPagesItsTasksAndEmptiesWhenARefreshFindsNone() throws Exception {
        signIn("alice", "alice123");
        // Twenty-two copies of the third task, with ids 4 to 25, give project 1 its 25 tasks: a
        // first page of 20 and a second page of 5.
        JsonArray all = server.data().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("tasks");
        for (int i = 4; i <= 25; i++) {
            JsonObject task = all.get(2).getAsJsonObject().deepCopy();
            task.addProperty("task_id", i);
            task.addProperty("task_num", i);
            all.add(task);
        }
        TrainDetailActivity activity = openProject(1);
        ICRecyclerView tasks = tab(activity, 0);
        waitFor(() -> tasks.getAdapter().getBasicItemCount() == 20);
        loadMore(tasks, false);
        waitFor(() -> tasks.getAdapter().getBasicItemCount() == 25);
        assertEquals("任务25：商品列表页面", text(tasks, 24, R.id.tvTitle));

        // A tap that lands after the list changed but before it is laid out again opens nothing.
        View first = CertificateTest.shown(tasks, 0);
        // notifyDataSetChanged leaves holders without a valid adapter position until the next
        // layout, so the click finds no row to open.
        tasks.getAdapter().notifyDataSetChanged();
        first.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // From here the tasks route answers with null. Passing true to loadMore refreshes the
        // list, and the null answer leaves it with no rows.
        server.route("GET", "projects/1/tasks", r -> null);
        loadMore(tasks, true);
        waitFor(() -> tasks.getAdapter().getBasicItemCount() == 0);
    }

    @Test
    public void questionAndRatingTabsLoadAfterARestoreAndPageOnlyTheServersItems() throws Exception {
        signIn("alice", "alice123");
        // 21 questions and 21 ratings of others: a first page holds 20 of each after the ask row or
        // the student's own rating.
        JsonArray quests = server.data().getAsJsonArray("quests");
        JsonArray ratings = server.data().getAsJsonArray("evaluations");
        // quests gains 20 copies of its third entry with ids 100 to 119, and evaluations gains 19
        // copies of its fourth entry.
        for (int i = 0; i < 20; i++) {
            JsonObject quest = quests.get(2).getAsJsonObject().deepCopy();
            quest.addProperty("quest_id", 100 + i);
            quests.add(quest);
            if (i < 19) {
                ratings.add(ratings.get(3).deepCopy());
            }
        }
        ProjectBean bean = new ProjectBean();
        bean.setProject_id(1);
        ActivityController<TrainDetailActivity> controller = Robolectric.buildActivity(TrainDetailActivity.class,
                new Intent().putExtra("trainBean", bean)).setup();
        // Recreating straight after setup rebuilds the fragments before any tab has been opened,
        // which is the restore case under test.
        controller.recreate();
        TrainDetailActivity activity = controller.get();

        // Pages 1 and 2 are questions and ratings. Each first page shows 21 rows and must still
        // report isLoading, and one more page adds a single row.
        for (int page : new int[]{1, 2}) {
            ICRecyclerView list = tab(activity, page);
            waitFor(() -> list.getAdapter().getBasicItemCount() == 21);
            assertTrue(list.getAdapter().isLoading());
            loadMore(list, false);
            waitFor(() -> list.getAdapter().getBasicItemCount() == 22);
        }
    }

    @Test
    public void aTaskReplyWithoutItsTaskLeavesTheScreenAsItWas() throws Exception {
        signIn("alice", "alice123");
        AtomicBoolean asked = new AtomicBoolean();
        // The route records that it was called and answers with a null task, so the wait below
        // proves only that the request was sent.
        server.route("GET", "projects/1/tasks/1", r -> {
            asked.set(true);
            return StubServer.wrap("task", JsonNull.INSTANCE);
        });
        TrainTaskDetailActivity activity = start(TrainTaskDetailActivity.class,
                new Intent().putExtra("project_id", 1).putExtra("task_id", 1));
        waitFor(asked::get);
        // The answer reaches the main looper shortly after the route has run: a second's turns.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An empty title shows that the null task left the views untouched, without a crash or
        // placeholder text.
        assertEquals("", shown(activity.getWindow().getDecorView(), R.id.tvTitle));
    }
}
