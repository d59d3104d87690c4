/*
 * Gives each Robolectric test a fresh StubServer before the test body runs. startServer puts the
 * server's URL in the study.server system property, clears the app's singletons by reflection and
 * grants the manifest's permissions; stopServer shuts the server down afterwards. Subclasses sign
 * a student in with signIn before starting screens with start. They then use waitFor to drive the
 * main looper until network results arrive, and row to read list rows.
 */
package com.renritix.study;

import android.app.Activity;
import android.os.Looper;

import com.renritix.study.models.Login;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for each test and points the app at it, with the app's static state
 * (sign-in, user, push token, HTTP client) new; helpers to wait for the app's network callbacks
 * and to sign a student in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("study.server", server.url());
        // Nulling these statics makes the next access build new instances, so no sign-in, user,
        // token or HTTP client carries over from an earlier test. If a field is renamed,
        // getDeclaredField throws and every test fails in setup.
        resetStatic(Login.class, "mInstance");
        resetStatic(User.class, "currentUser");
        resetStatic(com.renritix.study.controllers.UUStudyApplication.class, "deviceToken");
        resetStatic(com.renritix.study.service.ICHttpManager.class, "mInstance");
        // The permissions the manifest declares, granted as the start run grants them.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void stopServer() {
        // Runs after every test, including failed ones, so no server outlives its test.
        server.stop();
    }

    private static void resetStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds (the app's requests answer on it).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass idles the main looper before checking the condition. It then sleeps 20 ms so
        // work on other threads can post its result. After 10 seconds, fail throws an
        // AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /**
     * Signs the student in as LoginActivity does with the server's answer (the student's record).
     */
    protected void signIn(String username, String password) throws Exception {
        // The password is kept only as its MD5, which saveMemberInfo receives together with the
        // account object.
        String md5 = com.renritix.study.utils.StringUtil.getMD5(password);
        // The server's record is re-parsed from its text into org.json, the type saveMemberInfo
        // takes. The whole record is also saved as the current User through ICGson.
        org.json.JSONObject user = new org.json.JSONObject(server.student(username).toString());
        Login.getInstance(RuntimeEnvironment.getApplication()).saveMemberInfo(RuntimeEnvironment.getApplication(),
                user.getJSONObject("account"), md5);
        User.saveUser(ICGson.getInstance().fromJson(user.toString(), User.class));
    }

    protected static <T extends Activity> T start(Class<T> cls, android.content.Intent intent) {
        // setup takes the Activity through create, start and resume and makes it visible, so its
        // first requests are already under way when this returns.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** The item view of the list's row at position, bound as the list binds it. */
    protected static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is new and never attached to the list, so it has no adapter position. It is
        // fit for reading bound text, not for clicks that read the position.
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
