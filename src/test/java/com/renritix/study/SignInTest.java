/*
 * Exercises signing in through the login screen and the launcher's routing. typeAndSignIn() starts
 * a fresh login screen, fills both fields and taps sign in, leaving the asynchronous result to
 * each test's own waits. The tests check several cases: a good login stores the session and user,
 * empty fields set field errors, and a wrong password shows the server's message. They also check
 * that a later refusal leads back to login through a dialog. Finally, the launcher must send
 * signed-out users to login, and open a saved link once before the tab screen.
 */
package com.renritix.study;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.widget.EditText;

import com.renritix.study.controllers.MainActivity;
import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.user.LoginActivity;
import com.renritix.study.models.Login;
import com.renritix.study.models.User;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.Pref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestCase {

    private LoginActivity typeAndSignIn(String name, String password) {
        // Each call starts a new login screen, so a second call in the same test reads errors from
        // the new one.
        LoginActivity activity = start(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.edtName)).setText(name);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.tvLogin).performClick();
        return activity;
    }

    @Test
    public void goodCredentialsOpenTheTabsAndKeepLoginAndUser() throws Exception {
        final LoginActivity activity = typeAndSignIn("alice", "alice123");
        // peek leaves the intent in place, so the next line can take it and check it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Login login = Login.getInstance(activity);
        assertTrue(login.isLogin());
        assertEquals(1, login.userId);
        // The stored user holds the server's record for the student, checked here by its student
        // number.
        assertEquals("2019010101", User.getUser().getAccount().getStudent_num());
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        // An empty name with a non-empty password sets the name error. The empty password is
        // checked on its own below.
        LoginActivity activity = typeAndSignIn("", "x");
        assertEquals(activity.getString(R.string.userNameUnWrite), ((EditText) activity.findViewById(R.id.edtName)).getError().toString());
        activity = typeAndSignIn("alice", "");
        assertEquals(activity.getString(R.string.passwordUnWrite), ((EditText) activity.findViewById(R.id.edtPassword)).getError().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersDetailAndClearsTheField() throws Exception {
        final LoginActivity activity = typeAndSignIn("alice", "wrong");
        // The cleared password field shows the failure response has been handled, after which the
        // dialog can be read.
        waitFor(() -> ((EditText) activity.findViewById(R.id.edtPassword)).getText().length() == 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户名或密码错误", dialog.getContentView().getText().toString());
        // The failed attempt leaves no session and starts no screen.
        assertFalse(Login.getInstance(activity).isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedCredentialsLeadBackToSignIn() throws Exception {
        signIn("alice", "alice123");
        // Changing the stored password after sign-in makes the server refuse the saved credentials
        // on the next request.
        server.student("alice").addProperty("password", "changed elsewhere");
        MainTabActivity activity = start(MainTabActivity.class, null);
        // A refused sign-in never reaches the callback; the screen's sign-out dialog handles it.
        APIUserRequest.fetchUserInfo(activity, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
            }

            @Override
            public void onFailure(Object tag, Object error) {
            }
        });
        // The refusal surfaces as a dialog on the tab screen. Its positive button signs out and
        // opens the login screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Login.getInstance(activity).isLogin());
    }

    @Test
    public void launcherRoutesBySignInAndOpensASavedLinkOnce() throws Exception {
        // Before any sign-in, the launcher goes straight to login.
        MainActivity first = start(MainActivity.class, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        signIn("alice", "alice123");
        // A saved link makes the launcher start two screens: the link's view intent first, then
        // the tab screen, read in that order.
        Pref.saveString("urlScheme", "study://wap?http://127.0.0.1/page", RuntimeEnvironment.getApplication());
        MainActivity second = start(MainActivity.class, null);
        assertEquals("study://wap?http://127.0.0.1/page", shadowOf(second).getNextStartedActivity().getDataString());
        assertEquals(MainTabActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The link is removed after use, so a later launch would not open it again.
        assertNull(Pref.getString("urlScheme", second));
    }
}
