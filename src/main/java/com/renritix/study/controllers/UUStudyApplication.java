/*
 * Sets up process-wide services when the app starts. It keeps the application context in a static
 * field, starts Fresco, and registers with the Umeng push agent, installing handlers for messages
 * and notification taps. The device token from registration is kept statically and passed to
 * bindPush. The main tab screen also calls bindPush, so the token reaches the server whichever
 * comes second, the token or the sign-in.
 */
package com.renritix.study.controllers;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.renritix.study.controllers.push.UmengPushClickHandler;
import com.renritix.study.controllers.push.UmengPushHandler;
import com.renritix.study.models.Login;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class UUStudyApplication extends Application {

    /**
     * Set once in onCreate and kept for the life of the process.
     */
    private static Context context;
    /**
     * Null until push registration succeeds; bindPush sends nothing while it is null.
     */
    private static String deviceToken;

    /**
     * The application context, for code that is handed none.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext already returns a value when the handlers and callbacks below
        // run.
        context = getApplicationContext();
        Fresco.initialize(this);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new UmengPushHandler());
        pushAgent.setNotificationClickHandler(new UmengPushClickHandler());
        // Registration answers asynchronously; on failure the token stays null and nothing is
        // sent.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                deviceToken = token;
                bindPush(context);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * Hands the push device token to the server once it is known and a student is signed in.
     */
    public static void bindPush(Context context) {
        // Skips the call unless both a token and a signed-in student exist. Success and failure
        // are both ignored, so a failed bind is tried again only on a later call.
        if (deviceToken != null && Login.getInstance(context).isLogin()) {
            APIUserRequest.bindPush(context, deviceToken, new ICHttpManager.HttpServiceRequestCallBack() {
                @Override
                public void onSuccess(Object httpInfo, Object data) {
                }

                @Override
                public void onFailure(Object httpInfo, Object data) {
                }
            });
        }
    }
}
