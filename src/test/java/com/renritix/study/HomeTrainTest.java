/*
 * Covers the training centre list and its search screen against the fake server. The list test
 * checks a first page of twenty rows and their labels, loads a further page to reach twenty-three,
 * then checks which project a tapped row passes on and the search shortcut. The search test seeds
 * a saved keyword history, runs searches through the keyboard's search action, and reopens the
 * search screen to read the stored history. That history keeps the newest keyword first and holds
 * at most five entries.
 */
package com.renritix.study;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.train.TrainCenterActivity;
import com.renritix.study.controllers.home.train.TrainCenterSearchActivity;
import com.renritix.study.controllers.home.train.TrainDetailActivity;
import com.renritix.study.models.ProjectBean;
import com.renritix.study.utils.FileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.renritix.study.CourseScreensTest.loadMore;
import static com.renritix.study.CourseScreensTest.tapRow;
import static com.renritix.study.CourseScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTrainTest extends AppTestCase {

    @Test
    public void trainingCentrePagesTheProjectsAndOpensOne() throws Exception {
        signIn("alice", "alice123");
        TrainCenterActivity activity = start(TrainCenterActivity.class, null);
        ICRecyclerView list = (ICRecyclerView) activity.findViewById(R.id.recycler_view);
        // Twenty rows is a full first page. The later load-more adds the remaining three, for 23.
        waitFor(() -> list.getAdapter().getBasicItemCount() == 20);
        assertEquals("网上商城开发实战", text(list, 0, R.id.tvTitle));
        assertEquals("进行中", text(list, 0, R.id.tvStatus));
        assertEquals("任务：3个", text(list, 0, R.id.tvTask));
        assertEquals("完成：2个", text(list, 0, R.id.tvFinishNum));
        // Row 5 is a finished project, so it shows the other status label.
        assertEquals("已完成", text(list, 5, R.id.tvStatus));
        loadMore(list, false);
        waitFor(() -> list.getAdapter().getBasicItemCount() == 23);
        // Row 2 is the third project, so the intent it starts carries project id 3.
        tapRow(list, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((ProjectBean) next.getSerializableExtra("trainBean")).getProject_id());
        activity.findViewById(R.id.lySearchView).performClick();
        assertEquals(TrainCenterSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsMatchesAndKeepsTheLastFiveKeywords() throws Exception {
        signIn("alice", "alice123");
        // History is stored as a JSON array with the newest entry first. Seeding five entries
        // fills it, so the two searches below push out the two oldest.
        FileUtil.saveToFile("[\"e\",\"d\",\"c\",\"b\",\"a\"]", "trainCenterSearchHistory");
        TrainCenterSearchActivity activity = start(TrainCenterSearchActivity.class, null);
        EditText search = (EditText) activity.findViewById(R.id.edtSearch);
        // Searching with an empty field only shows the prompt toast. No search runs and no keyword
        // is stored.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        search.setText("电商");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper lets the results fragment be committed into its container before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.lyFgm);
        ICRecyclerView list = (ICRecyclerView) results.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getBasicItemCount() == 2);
        assertEquals("电商运营实战", text(list, 0, R.id.tvTitle));
        assertEquals("跨境电商实训", text(list, 1, R.id.tvTitle));
        search.setText("实训");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search is read through the same list, whose two rows are replaced by six.
        waitFor(() -> list.getAdapter().getBasicItemCount() == 6);

        // A new search screen reads the history back. After two searches it holds the two new
        // keywords, then e, d and c, with b and a dropped.
        TrainCenterSearchActivity again = start(TrainCenterSearchActivity.class, null);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.recycler_view);
        assertEquals(5, ((ICRecyclerView) history).getAdapter().getBasicItemCount());
        assertEquals("实训", text(history, 0, R.id.tvTitle));
        assertEquals("电商", text(history, 1, R.id.tvTitle));
        assertEquals("c", text(history, 4, R.id.tvTitle));
        again.findViewById(R.id.tvClearHistory).performClick();
        assertEquals(0, ((ICRecyclerView) history).getAdapter().getBasicItemCount());
        // Clearing empties the list and removes the stored history, so reading that file returns
        // null.
        assertNull(FileUtil.getFileObj("trainCenterSearchHistory"));
    }
}
