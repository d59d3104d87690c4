package com.renritix.study.controllers;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.renritix.study.controllers.push.UmengPushClickHandler;
import com.renritix.study.controllers.push.UmengPushHandler;
import com.umeng.message.PushAgent;

public class UUStudyApplication extends Application {

    private static Context context;

    /**
     * The application context, for code that is handed none.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new UmengPushHandler());
        pushAgent.setNotificationClickHandler(new UmengPushClickHandler());
    }
}
