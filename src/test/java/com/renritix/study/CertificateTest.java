package com.renritix.study;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.certificate.CertificateDetailActivity;
import com.renritix.study.controllers.certificate.CertificateMainActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CertificateTest extends AppTestCase {

    /** Binds row position of a list and returns its view. */
    static View row(ICRecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The laid-out row at position (a click reads its adapter position). */
    static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A pull to refresh, then the 500 ms the lists wait before loading. */
    static void pull(View parent) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) parent.findViewById(R.id.swipe_refresh_layout);
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls to the end of a list, then waits the 500 ms before its load-more request. */
    static void scrollToEnd(ICRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tabsPageTheirCertificatesAndOpenOne() throws Exception {
        signIn("alice", "alice123");
        CertificateMainActivity activity = start(CertificateMainActivity.class, null);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        final ICRecyclerView platform = (ICRecyclerView) tabs.get(0).getView().findViewById(R.id.recycler_view);
        final ICRecyclerView school = (ICRecyclerView) tabs.get(2).getView().findViewById(R.id.recycler_view);
        waitFor(() -> platform.getAdapter().getBasicItemCount() == 20 && school.getAdapter().getBasicItemCount() == 2);
        View first = row(platform, 0);
        assertEquals("Java开发工程师认证", text(first, R.id.tvTitle));
        assertEquals("认证机构：平台认证中心", text(first, R.id.tvOrganizationName));
        assertEquals("校级程序设计认证", text(row(school, 0), R.id.tvTitle));

        scrollToEnd(platform);
        waitFor(() -> platform.getAdapter().getBasicItemCount() == 22);
        pull(tabs.get(0).getView());
        waitFor(() -> platform.getAdapter().getBasicItemCount() == 20);

        shown(platform, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("certificate_id", 0));
    }
}
