/*
 * Checks the home tab of the main tab screen against the fake server's fixture data. home() signs
 * in, starts the tab activity and waits until the first fragment's list either has section rows or
 * shows its empty view. The tests read each section row's title and items, tap them, and use
 * opens() to learn which screen each tap started from the activity's recorded intents. opens()
 * consumes the next started intent, so each tap must be followed by exactly one read, in order.
 * Server data can be emptied before home() runs to exercise the empty and partly empty layouts.
 */
package com.renritix.study;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.certificate.CertificateDetailActivity;
import com.renritix.study.controllers.certificate.CertificateMainActivity;
import com.renritix.study.controllers.home.classs.CenterClassActivity;
import com.renritix.study.controllers.home.classs.ClassDetailActivity;
import com.renritix.study.controllers.home.classs.ClassExamDetailActivity;
import com.renritix.study.controllers.home.test.TestMainActivity;
import com.renritix.study.controllers.home.train.TrainCenterActivity;
import com.renritix.study.controllers.home.train.TrainDetailActivity;
import com.renritix.study.models.ProjectBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTestCase {

    /**
     * Set by home() and read by opens(), so opens() only works after home() has run in the same
     * test.
     */
    private MainTabActivity activity;

    private View home() throws Exception {
        signIn("alice", "alice123");
        activity = start(MainTabActivity.class, null);
        // The home page is the first fragment the tab activity adds. Its view is captured before
        // loading finishes, so the waits below query that same view.
        View home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Loading counts as done either when the empty view shows, meaning every section came back
        // empty, or when at least one row is bound. Waiting on only one of these would hang in one
        // of the tests.
        waitFor(() -> home.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE
                || ((ICRecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getBasicItemCount() > 0);
        return home;
    }

    private static String title(View view) {
        return ((TextView) view.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Taps view and returns the class of the screen it opened. */
    private String opens(View view) {
        view.performClick();
        // getNextStartedActivity removes the intent it returns, so each tap reads its own screen
        // and never one started by an earlier tap.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static View item(View row, int index) {
        // A section's items are children of the row's item container, so index 0 is the first item
        // shown in that section.
        return ((ViewGroup) row.findViewById(R.id.lyItem)).getChildAt(index);
    }

    @Test
    public void homeShowsEachSectionAndOpensItemsAndCentres() throws Exception {
        ICRecyclerView sections = (ICRecyclerView) home().findViewById(R.id.recycler_view);
        // The four rows come in a fixed order, read below as courses, projects, tests and
        // certificates.
        assertEquals(4, sections.getAdapter().getBasicItemCount());
        View courses = row(sections, 0);
        assertEquals("课程中心", title(courses));
        // The course row also carries the shortcuts to each centre, and each shortcut is tapped in
        // turn below.
        assertEquals(ClassDetailActivity.class.getName(), opens(item(courses, 0).findViewById(R.id.image)));
        assertEquals(CenterClassActivity.class.getName(), opens(courses.findViewById(R.id.tvMore)));
        assertEquals(CenterClassActivity.class.getName(), opens(courses.findViewById(R.id.tvClassCenter)));
        assertEquals(TrainCenterActivity.class.getName(), opens(courses.findViewById(R.id.tvProjectCenter)));
        assertEquals(TestMainActivity.class.getName(), opens(courses.findViewById(R.id.tvTestCenter)));
        assertEquals(CertificateMainActivity.class.getName(), opens(courses.findViewById(R.id.tvCertifyCenter)));

        View projects = row(sections, 1);
        assertEquals("网上商城开发实战", title(item(projects, 0)));
        // The project tap is checked through the serialized project it passes on, not the screen
        // class. Item 1 carries project id 2.
        item(projects, 1).findViewById(R.id.image).performClick();
        assertEquals(2, ((ProjectBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("trainBean")).getProject_id());
        assertEquals(TrainCenterActivity.class.getName(), opens(projects.findViewById(R.id.tvMore)));

        View tests = row(sections, 2);
        assertEquals("考试中心", title(tests));
        assertEquals("Java期中考试", title(item(tests, 0)));
        assertEquals(ClassExamDetailActivity.class.getName(), opens(item(tests, 0).findViewById(R.id.image)));
        assertEquals(TestMainActivity.class.getName(), opens(tests.findViewById(R.id.tvMore)));

        View certificates = row(sections, 3);
        assertEquals("Java开发工程师认证", title(item(certificates, 0)));
        assertEquals(CertificateDetailActivity.class.getName(), opens(item(certificates, 0).findViewById(R.id.image)));
        assertEquals(CertificateMainActivity.class.getName(), opens(certificates.findViewById(R.id.tvMore)));
    }

    @Test
    public void emptySectionsAreLeftOutAndNoneLeavesTheCentreButtons() throws Exception {
        // Emptying courses and certificates before home() removes their rows. The remaining rows
        // shift up, so projects become row 0 and tests row 1.
        server.data().add("courses", new JsonArray());
        server.data().add("certificates", new JsonArray());
        View home = home();
        ICRecyclerView sections = (ICRecyclerView) home.findViewById(R.id.recycler_view);
        assertEquals(2, sections.getAdapter().getBasicItemCount());
        assertEquals("实战中心", title(row(sections, 0)));
        assertEquals("考试中心", title(row(sections, 1)));
        // While any section is present, the separate head layout is gone.
        assertEquals(View.GONE, home.findViewById(R.id.lyHead).getVisibility());

        server.data().add("projects", new JsonArray());
        server.data().add("tests", new JsonArray());
        // home() signs in again and starts a new tab activity, replacing the field, so this check
        // sees all four sources empty.
        home = home();
        // With every section empty, the empty view shows and the head layout turns visible, so the
        // centre shortcuts stay reachable.
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
        View head = home.findViewById(R.id.lyHead);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals(TestMainActivity.class.getName(), opens(head.findViewById(R.id.tvTestCenter)));
    }

    @Test
    public void homeShowsEachSectionOnceWhenItsViewIsMadeAgain() throws Exception {
        home();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        // Detaching and then attaching the same fragment destroys and recreates its view, which
        // runs its view setup a second time.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Waits for the loading dialog of the reload to close before counting. A count of 4 rather
        // than 8 shows the rows were replaced, not appended.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, ((ICRecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getAdapter().getBasicItemCount());
    }
}
