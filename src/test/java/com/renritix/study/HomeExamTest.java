/*
 * Checks the exam screen TestMainActivity, whose ViewPager holds one fragment per exam status at
 * pages 0 to 3. The tab helper switches the pager and then reads that fragment's view, which
 * relies on the support fragment list following page order. The first test pages the first status
 * from 20 to 21 rows and opens a row. It then checks that the second tab is empty and that the
 * third and fourth tabs each hold one row. The second test recreates the activity and checks that
 * a rebuilt tab still loads its own status.
 */
package com.renritix.study;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.ClassExamDetailActivity;
import com.renritix.study.controllers.home.test.TestMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.renritix.study.CourseScreensTest.loadMore;
import static com.renritix.study.CourseScreensTest.tapRow;
import static com.renritix.study.CourseScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeExamTest extends AppTestCase {

    /**
     * Selecting the page first makes the pager create its fragment, so the view is there when the
     * caller looks up the list.
     */
    private static View tab(TestMainActivity activity, int status) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(status);
        return activity.getSupportFragmentManager().getFragments().get(status).getView();
    }

    @Test
    public void eachStatusTabPagesItsExamsAndOpensOne() throws Exception {
        signIn("alice", "alice123");
        TestMainActivity activity = start(TestMainActivity.class, null);
        ICRecyclerView notStarted = (ICRecyclerView) tab(activity, 0).findViewById(R.id.recycler_view);
        waitFor(() -> notStarted.getAdapter().getBasicItemCount() == 20);
        assertEquals("Java期末考试", text(notStarted, 0, R.id.tvTitle));
        assertEquals("时长：90分钟", text(notStarted, 0, R.id.tvTotalTime));
        assertEquals("考试时间：2020-07-01", text(notStarted, 0, R.id.tvTestTime));
        // Passing false here adds the second page to the list, so the count grows from 20 to 21.
        loadMore(notStarted, false);
        waitFor(() -> notStarted.getAdapter().getBasicItemCount() == 21);
        tapRow(notStarted, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassExamDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 would show the extra missing, so 2 proves the first row's id was passed
        // to ClassExamDetailActivity.
        assertEquals(2, next.getIntExtra("test_id", 0));

        View inProgress = tab(activity, 1);
        waitFor(() -> inProgress.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        ICRecyclerView ended = (ICRecyclerView) tab(activity, 2).findViewById(R.id.recycler_view);
        waitFor(() -> ended.getAdapter().getBasicItemCount() == 1);
        assertEquals("数据库期中考试", text(ended, 0, R.id.tvTitle));
        ICRecyclerView done = (ICRecyclerView) tab(activity, 3).findViewById(R.id.recycler_view);
        waitFor(() -> done.getAdapter().getBasicItemCount() == 1);
        assertEquals("Java期中考试", text(done, 0, R.id.tvTitle));
    }

    @Test
    public void aRestoredTabKeepsItsStatus() throws Exception {
        signIn("alice", "alice123");
        ActivityController<TestMainActivity> controller = Robolectric.buildActivity(TestMainActivity.class).setup();
        ICRecyclerView notStarted = (ICRecyclerView) tab(controller.get(), 0).findViewById(R.id.recycler_view);
        waitFor(() -> notStarted.getAdapter().getBasicItemCount() == 20);
        // recreate rebuilds the activity, so controller.get() must be read again afterwards. The
        // third tab still showing its one exam shows that the rebuilt fragments kept their status.
        controller.recreate();
        ICRecyclerView ended = (ICRecyclerView) tab(controller.get(), 2).findViewById(R.id.recycler_view);
        waitFor(() -> ended.getAdapter().getBasicItemCount() == 1);
        assertEquals("数据库期中考试", text(ended, 0, R.id.tvTitle));
    }
}
