package com.renritix.study;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.certificate.CertificateDetailActivity;
import com.renritix.study.controllers.certificate.CertificateMainActivity;
import com.renritix.study.controllers.certificate.CertificateStatusActivity;
import com.renritix.study.controllers.certificate.UserScoreActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the certificate screens for a signed-in student against the stub server's data. It covers
 * the main screen's tabbed lists with paging and refresh, a failed refresh on both a tab and the
 * score list, applying for a certificate and opening its status, the status steps, and the
 * per-year scores with their detail popup. Helpers turn a pull or a scroll into the listener call
 * plus the delay the lists wait for. Rows are read either bound off-screen by row, or laid out by
 * shown when a click needs their position.
 */
public class CertificateTest extends AppTestCase {

    /** The laid-out row at position (a click reads its adapter position). */
    static View shown(RecyclerView list, int position) {
        // Scrolling and idling lay the row out. Without this, findViewHolderForAdapterPosition
        // returns null and the call throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        // Throws ClassCastException if id is not a TextView, and NullPointerException if the view
        // has no such id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A pull to refresh, then the 500 ms the lists wait before loading. */
    static void pull(View parent) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) parent.findViewById(R.id.swipe_refresh_layout);
        // setRefreshing does not call the listener. The private mListener is therefore read by
        // reflection and called directly, as a real pull would call it.
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // idleFor moves the looper clock forward 500 ms, so delayed posts run at once without a
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls to the end of a list, then waits the 500 ms before its load-more request. */
    static void scrollToEnd(ICRecyclerView list) {
        // Scrolling to the last adapter position is what sets off the list's load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tabsPageTheirCertificatesAndOpenOne() throws Exception {
        signIn("alice", "alice123");
        CertificateMainActivity activity = start(CertificateMainActivity.class, null);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Tabs 0 and 2 are taken from the fragment manager's list, which relies on that list being
        // in tab order.
        final ICRecyclerView platform = (ICRecyclerView) tabs.get(0).getView().findViewById(R.id.recycler_view);
        final ICRecyclerView school = (ICRecyclerView) tabs.get(2).getView().findViewById(R.id.recycler_view);
        // The platform tab's first page holds 20 certificates; the school tab has only 2 in all.
        waitFor(() -> platform.getAdapter().getBasicItemCount() == 20 && school.getAdapter().getBasicItemCount() == 2);
        View first = row(platform, 0);
        assertEquals("Java开发工程师认证", text(first, R.id.tvTitle));
        assertEquals("认证机构：平台认证中心", text(first, R.id.tvOrganizationName));
        assertEquals("校级程序设计认证", text(row(school, 0), R.id.tvTitle));

        scrollToEnd(platform);
        // Load-more appends the remaining entries: 20 + 2 = 22.
        waitFor(() -> platform.getAdapter().getBasicItemCount() == 22);
        pull(tabs.get(0).getView());
        // A refresh replaces the list with the first page, so the count drops back to 20 instead
        // of growing.
        waitFor(() -> platform.getAdapter().getBasicItemCount() == 20);

        // Row 1 is laid out with shown because the click handler reads the holder's position. The
        // started Intent carries that row's certificate_id, which is 2.
        shown(platform, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("certificate_id", 0));
    }

    @Test
    public void aFailedRefreshStopsItsSpinnerAndItsDialogCloses() throws Exception {
        signIn("alice", "alice123");
        CertificateMainActivity certificates = start(CertificateMainActivity.class, null);
        View tab = certificates.getSupportFragmentManager().getFragments().get(0).getView();
        final ICRecyclerView list = (ICRecyclerView) tab.findViewById(R.id.recycler_view);
        UserScoreActivity scores = start(UserScoreActivity.class, null);
        final ICRecyclerView years = (ICRecyclerView) scores.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getBasicItemCount() == 20 && years.getAdapter().getBasicItemCount() == 3);
        // With the server stopped, every later request fails.
        server.stop();
        // The same checks run on a tab fragment's view and on the score screen's window, since
        // both hold a swipe_refresh_layout.
        for (View screen : new View[]{tab, scores.getWindow().getDecorView()}) {
            pull(screen);
            // The error dialog only appears once the failed request returns, so this waits for a
            // showing MaterialDialog.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
            // By the time the error is shown, the spinner must already be off.
            assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            // The positive button must dismiss the dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    private <T extends android.app.Activity> T startWithId(Class<T> cls, int id) throws Exception {
        // Signs in before the screen starts, so its first requests run as the student.
        signIn("alice", "alice123");
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("certificate_id", id));
    }

    @Test
    public void applyingKeepsTheApplicationAndTheButtonThenOpensItsStatus() throws Exception {
        // Certificate 4 starts with no application from the student, so the first click on the
        // button applies.
        final CertificateDetailActivity activity = startWithId(CertificateDetailActivity.class, 4);
        final TextView apply = (TextView) activity.findViewById(R.id.tvApply);
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tvTitle).length() > 0);
        assertEquals("软件测试工程师认证", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("认证机构：平台认证中心", text(activity.getWindow().getDecorView(), R.id.tvOrganizationName));
        apply.performClick();
        // After a successful application the button's label changes and a toast confirms it. The
        // second click must then open the status screen for the same certificate instead of
        // applying again.
        waitFor(() -> "查看认证状态".equals(apply.getText().toString()));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        apply.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificateStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("certificate_id", 0));

        // The user info area opens the score screen.
        activity.findViewById(R.id.tvUserInfo).performClick();
        assertEquals(UserScoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCertificateWithAnApplicationOpensItsStatusInsteadOfApplying() throws Exception {
        // Certificate 1 already has an application, so the button shows the status label from the
        // start.
        final CertificateDetailActivity activity = startWithId(CertificateDetailActivity.class, 1);
        final TextView apply = (TextView) activity.findViewById(R.id.tvApply);
        waitFor(() -> "查看认证状态".equals(apply.getText().toString()));
        assertEquals("申请前请确认Java课程已取得有效成绩", text(activity.getWindow().getDecorView(), R.id.tvHint));
        apply.performClick();
        assertEquals(CertificateStatusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The click only navigates. The first application on the server still holds exactly two
        // status entries, so nothing was posted.
        assertEquals(2, server.data().getAsJsonArray("certificate_applies").get(0).getAsJsonObject().getAsJsonArray("apply_status").size());
    }

    @Test
    public void statusShowsOneRowAStep() throws Exception {
        final CertificateStatusActivity failed = startWithId(CertificateStatusActivity.class, 2);
        final LinearLayout steps = (LinearLayout) failed.findViewById(R.id.lyList);
        // Each step of an application becomes one child row of lyList. Certificate 2 has a
        // submission step and a failed review.
        waitFor(() -> steps.getChildCount() == 2);
        assertEquals("提交申请", text(steps.getChildAt(0), R.id.tvStatus));
        assertTrue(text(steps.getChildAt(0), R.id.tvTime).startsWith("申请时间：2020-"));
        assertEquals("审核失败", text(steps.getChildAt(1), R.id.tvStatus));
        assertEquals("失败原因：课程成绩未达到要求", text(steps.getChildAt(1), R.id.tvContent));
        // The fail point icon is shown on a failed step.
        assertEquals(View.VISIBLE, steps.getChildAt(1).findViewById(R.id.ivPointFail).getVisibility());

        // Certificate 1's second step is a successful review, and its time label reads as review
        // time rather than application time.
        final CertificateStatusActivity succeeded = startWithId(CertificateStatusActivity.class, 1);
        final LinearLayout rows = (LinearLayout) succeeded.findViewById(R.id.lyList);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("审核成功", text(rows.getChildAt(1), R.id.tvStatus));
        assertTrue(text(rows.getChildAt(1), R.id.tvTime).startsWith("审核时间：2020-"));
    }

    @Test
    public void myScoresGoByYearAndShowEachYearsDetail() throws Exception {
        signIn("alice", "alice123");
        UserScoreActivity activity = start(UserScoreActivity.class, null);
        final ICRecyclerView years = (ICRecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> years.getAdapter().getBasicItemCount() == 3);
        // Row 2 holds the third year, so the years are listed in order.
        assertEquals("第三学年", text(row(years, 2), R.id.tvYear));
        // The first row is laid out with shown because its buttons are clicked.
        View first = shown(years, 0);
        assertEquals("170", text(first, R.id.tvCourseTotalScore));
        first.findViewById(R.id.tvCourseDetail).performClick();
        // The course detail opens in a PopupWindow, which is found as the application's latest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ICRecyclerView detail = (ICRecyclerView) popup.getContentView().findViewById(R.id.recycler_view);
        assertEquals("第一学年", text(popup.getContentView(), R.id.tvYear));
        assertEquals(2, detail.getAdapter().getBasicItemCount());
        assertEquals("Java程序设计", text(row(detail, 0), R.id.tvCourseName));
        assertEquals("88", text(row(detail, 0), R.id.tvScore));
        // The project button reuses the same popup and list, so the same detail list is read again
        // and its first row is now a project.
        first.findViewById(R.id.tvProjectDetail).performClick();
        assertEquals("网上商城开发实战", text(row(detail, 0), R.id.tvCourseName));
    }
}
