// Stand-in for Umeng analytics' MobclickAgent (the served SDK does not load here): page and process
// hooks that record nothing and send nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
