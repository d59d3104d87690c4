package com.renritix.study;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.CenterClassActivity;
import com.renritix.study.controllers.home.classs.CenterClassFragment;
import com.renritix.study.controllers.home.classs.ClassDetailActivity;
import com.renritix.study.controllers.home.classs.CenterClassSearchActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CourseScreensTest extends AppTestCase {

    /** The text of view id in the list's row at position, bound as the list binds it. */
    static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Taps the laid-out row at position. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the list's load-more (or refresh) as a scroll (or pull) does. */
    static void loadMore(ICRecyclerView list, boolean refresh) throws Exception {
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
        waitFor(() -> list.getAdapter().getBasicItemCount() == 20);
        assertEquals("Java程序设计", text(list, 0, R.id.tvTitle));
        assertEquals("进行中", text(list, 0, R.id.tvStatus));
        assertEquals("学时：1200分钟", text(list, 0, R.id.tvTotalTime));
        loadMore(list, false);
        waitFor(() -> list.getAdapter().getBasicItemCount() == 22);
        tapRow(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("数据库原理", ((com.renritix.study.models.CoursesBean) next.getSerializableExtra("coursesBean")).getCourse_name());
    }
}
