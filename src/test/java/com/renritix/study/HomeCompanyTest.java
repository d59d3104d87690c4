/*
 * Drives the home screen's second tab under Robolectric against the stub server. Each test signs
 * in, starts MainTabActivity, clicks the second child of the alphaIndicator bar and takes the
 * recycler view from the second fragment the support manager holds. One test checks the first page
 * of 20 rows and that scrolling to its end loads 3 more rows. The other stops the server and
 * checks that a failed pull-to-refresh turns its spinner off.
 */
package com.renritix.study;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeCompanyTest extends AppTestCase {

    @Test
    public void companiesTabPagesTheCooperatingCompanies() throws Exception {
        signIn("alice", "alice123");
        MainTabActivity activity = start(MainTabActivity.class, null);
        ((android.view.ViewGroup) activity.findViewById(R.id.alphaIndicator)).getChildAt(1).performClick();
        // Index 1 of the fragment list is taken to be the tab behind the clicked child, so the
        // click has to come before this lookup.
        final ICRecyclerView list = (ICRecyclerView) activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getBasicItemCount() == 20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertEquals("华信软件有限公司", ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("合作类型：实习基地", ((TextView) holder.itemView.findViewById(R.id.tvCooperateType)).getText().toString());
        assertEquals("合作时间：2019/01/01", ((TextView) holder.itemView.findViewById(R.id.tvCooperateTime)).getText().toString());
        // Scrolling to position 20, just past the first page, and idling the main looper for 500
        // ms lets the list ask for the next page, so the count goes from 20 to 23.
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> list.getAdapter().getBasicItemCount() == 23);
    }

    @Test
    public void aFailedRefreshStopsItsSpinner() throws Exception {
        signIn("alice", "alice123");
        MainTabActivity activity = start(MainTabActivity.class, null);
        ((android.view.ViewGroup) activity.findViewById(R.id.alphaIndicator)).getChildAt(1).performClick();
        View tab = activity.getSupportFragmentManager().getFragments().get(1).getView();
        final ICRecyclerView list = (ICRecyclerView) tab.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getBasicItemCount() == 20);
        // With the server stopped, the refresh pulled below can only fail, so the wait passes only
        // if the failure path turns refreshing off.
        server.stop();
        CertificateTest.pull(tab);
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) tab.findViewById(R.id.swipe_refresh_layout);
        waitFor(() -> !layout.isRefreshing());
    }
}
