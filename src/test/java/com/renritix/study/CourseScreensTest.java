package com.renritix.study;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.CenterClassActivity;
import com.renritix.study.controllers.home.classs.CenterClassFragment;
import com.renritix.study.controllers.home.classs.ClassDetailActivity;
import com.renritix.study.controllers.home.classs.CenterClassSearchActivity;
import com.renritix.study.utils.FileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    @Test
    public void searchListsMatchesAndKeepsTheLastFiveKeywords() throws Exception {
        signIn("alice", "alice123");
        CenterClassSearchActivity activity = start(CenterClassSearchActivity.class, null);
        EditText search = (EditText) activity.findViewById(R.id.edtSearch);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        for (String keyword : new String[]{"a", "b", "c", "d", "e", "数据"}) {
            search.setText(keyword);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.lyFgm);
        ICRecyclerView list = (ICRecyclerView) results.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getBasicItemCount() == 2);
        assertEquals("数据库原理", text(list, 0, R.id.tvTitle));
        assertEquals("数据结构", text(list, 1, R.id.tvTitle));

        CenterClassSearchActivity again = start(CenterClassSearchActivity.class, null);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.recycler_view);
        assertEquals(5, ((ICRecyclerView) history).getAdapter().getBasicItemCount());
        assertEquals("数据", text(history, 0, R.id.tvTitle));
        assertEquals("b", text(history, 4, R.id.tvTitle));
        again.findViewById(R.id.tvClearHistory).performClick();
        assertEquals(0, ((ICRecyclerView) history).getAdapter().getBasicItemCount());
        assertNull(FileUtil.getFileObj("centerClassSearchHistory"));
    }
}
