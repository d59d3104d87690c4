/*
 * Routes a cold start. It reads the sign-in state from Login and starts one of two screens. It
 * then replays a pending push link through SystemUtil.openUrl. Finally it finishes itself, so
 * pressing back from the opened screen never returns here.
 */
package com.renritix.study.controllers;

import android.content.Intent;
import android.os.Bundle;

import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.user.LoginActivity;
import com.renritix.study.models.Login;
import com.renritix.study.utils.Pref;
import com.renritix.study.utils.SystemUtil;

/**
 * The launcher: opens the main tabs for a signed-in student, else the sign-in, and then once the
 * link that a push message saved under "urlScheme".
 */
public class MainActivity extends YCBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = Login.getInstance(mContext).isLogin();
        startActivity(new Intent(mContext, signedIn ? MainTabActivity.class : LoginActivity.class));
        String url = Pref.getString("urlScheme", mContext);
        if (url != null) {
            // The saved link is cleared before it is opened, so it is followed on this launch only
            // and not again on the next one.
            Pref.saveString("urlScheme", null, mContext);
            SystemUtil.openUrl(mContext, url);
        }
        // Finishing right away means this screen never shows content of its own.
        finish();
    }

    @Override
    protected void bindParam(Bundle extras) {
    }
}
