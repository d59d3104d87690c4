package com.renritix.study;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.renritix.study.controllers.MainActivity;
import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.WebViewActivity;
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

    private static final String LINK = "study://wap?http://127.0.0.1/notice";

    @Test
    public void deviceTokenReachesTheServerOnceSignedIn() throws Exception {
        signIn("alice", "alice123");
        start(MainTabActivity.class, null);
        final String token = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId();
        waitFor(() -> server.student("alice").has("device_token")
                && token.equals(server.student("alice").get("device_token").getAsString()));
    }

    @Test
    public void customActionOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).click(new UMessage(new JSONObject(
                "{\"body\":{\"after_open\":\"go_custom\",\"custom\":\"" + LINK + "\"}}")));
        assertEquals(LINK, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void vendorClickSavesTheLinkForTheLauncher() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class);
        intent.putExtra("body", "{\"body\":{\"custom\":\"" + LINK + "\"}}");
        MipushTestActivity activity = start(MipushTestActivity.class, intent);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LINK, Pref.getString("urlScheme", activity));

        MainActivity main = start(MainActivity.class, null);
        assertEquals(LINK, shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(Pref.getString("urlScheme", main));
    }

    @Test
    public void appLinksReachTheirScreens() {
        String[][] links = {
                {"study://wap?http://127.0.0.1/page", WebViewActivity.class.getName()},
                {"study://mine_quest?isUserCenterInto=true", MineQuestActivity.class.getName()},
                {"study://award_list?type=1", AwardListActivity.class.getName()},
                {"study://letter?letter_id=1", EmailDetailActivity.class.getName()},
        };
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (String[] link : links) {
            ResolveInfo info = packageManager.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])), 0);
            assertEquals(link[0], link[1], info.activityInfo.name);
        }
    }
}
