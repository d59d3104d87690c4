/*
 * Reads and writes ints, strings and booleans in one private preferences file named "study". The
 * file is reached through the application context, so no caller's Activity is held.
 */
package com.renritix.study.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file.
 */
public class Pref {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("study", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, Context context) {
        // A missing key returns -1, so a stored -1 can't be told apart from no value.
        return prefs(context).getInt(key, -1);
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static void saveInt(String key, int value, Context context) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
