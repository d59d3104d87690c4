/*
 * Covers push messaging. It checks that the registration id reaches the server after sign-in, that
 * a custom click action opens its link, and that the vendor click screen saves a link in
 * preferences for the launcher. It also checks that app scheme links resolve through the manifest
 * to their screens. link() builds a view intent and asserts which activity the package manager
 * resolves it to, before a test starts that activity with it.
 */
package com.renritix.study;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.renritix.study.controllers.MainActivity;
import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.WebViewActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.user.AwardListActivity;
import com.renritix.study.controllers.user.EmailDetailActivity;
import com.renritix.study.controllers.user.MineQuestActivity;
import com.renritix.study.controllers.push.MipushTestActivity;
import com.renritix.study.utils.Pref;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestCase {

    /**
     * An app-scheme web link, used as the payload in both the custom action test and the vendor
     * message test.
     */
    private static final String LINK = "study://wap?http://127.0.0.1/notice";

    @Test
    public void deviceTokenReachesTheServerOnceSignedIn() throws Exception {
        signIn("alice", "alice123");
        start(MainTabActivity.class, null);
        // The registration id is read after the tab screen starts. The wait then requires the
        // student record to hold that same id, not just any token.
        final String token = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId();
        waitFor(() -> server.student("alice").has("device_token")
                && token.equals(server.student("alice").get("device_token").getAsString()));
    }

    @Test
    public void customActionOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A message whose after_open is go_custom makes the click start an activity whose data is
        // the custom string.
        PushAgent.getInstance(app).click(new UMessage(new JSONObject(
                "{\"body\":{\"after_open\":\"go_custom\",\"custom\":\"" + LINK + "\"}}")));
        assertEquals(LINK, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void vendorClickSavesTheLinkForTheLauncher() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class);
        intent.putExtra("body", "{\"body\":{\"custom\":\"" + LINK + "\"}}");
        MipushTestActivity activity = start(MipushTestActivity.class, intent);
        // The vendor screen does not open the link itself. It starts the launcher and leaves the
        // link in preferences under urlScheme, and the launcher test in SignInTest consumes it
        // there.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LINK, Pref.getString("urlScheme", activity));

        // a message with no body object opens nothing
        intent.putExtra("body", "{\"extra\":{\"k\":\"v\"}}");
        // The same intent, with its body extra replaced, starts a fresh screen, which must start
        // nothing.
        assertNull(shadowOf(start(MipushTestActivity.class, intent)).getNextStartedActivity());
    }

    /** The view intent of link, checked to resolve to screen. */
    private static Intent link(String link, Class<?> screen) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The link is the assertion message, so a failure names the link that resolved to the
        // wrong screen. resolveActivity with flags 0 matches against the manifest's intent
        // filters.
        assertEquals(link, screen.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void appLinksOpenTheirScreens() throws Exception {
        signIn("alice", "alice123");
        // HomeWebViewTest opens the page of a wap link.
        link("study://wap?http://127.0.0.1/page", WebViewActivity.class);

        MineQuestActivity quests = start(MineQuestActivity.class, link("study://mine_quest?isUserCenterInto=true", MineQuestActivity.class));
        // The quest screen's tab title is read from the first title view inside its tab layout.
        assertEquals("课程问答", ((TextView) quests.findViewById(R.id.tab_layout).findViewById(R.id.tvTitle)).getText().toString());

        AwardListActivity prizes = start(AwardListActivity.class, link("study://award_list?type=1", AwardListActivity.class));
        ICRecyclerView list = (ICRecyclerView) prizes.findViewById(R.id.recycler_view);
        // With type 1, the fixture award list holds a single row.
        waitFor(() -> list.getAdapter().getBasicItemCount() == 1);
        assertEquals("蓝牙耳机", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());

        EmailDetailActivity letter = start(EmailDetailActivity.class, link("study://letter?letter_id=1", EmailDetailActivity.class));
        // The letter screen fills in after its request returns, so the sender name is awaited
        // rather than asserted at once.
        waitFor(() -> "张明".equals(((TextView) letter.findViewById(R.id.tvName)).getText().toString()));
    }
}
