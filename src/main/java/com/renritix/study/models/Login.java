/*
 * Keeps the signed-in member's id, school id, student number, username, password and salt in one
 * process-wide instance backed by Pref storage. Every save or remove writes to Pref first and then
 * calls initMember, which reloads all six fields from Pref, so after those calls the public fields
 * mirror the stored values.
 */
package com.renritix.study.models;

import android.content.Context;

import com.renritix.study.utils.LogTagFactory;
import com.renritix.study.utils.Pref;

import org.json.JSONObject;

public class Login  {
    private static Login mInstance = null;

    private static String TAG = LogTagFactory.tagName(Login.class);

    private Login() {
    }

    /**
     * Synchronized so two threads cannot both create the instance; the context is read only on the
     * first call, and later contexts are ignored.
     */
    public synchronized static Login getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new Login();
            mInstance.initMember(context);
        }
        return mInstance;
    }

    private Login initMember(Context context) {
        mInstance.userId = Pref.getInt("user.userId", context);
        mInstance.school_id = Pref.getInt("SchoolId", context);
        mInstance.student_num = Pref.getString("member.studentNum", context);
        mInstance.username = Pref.getString("member.username", context);
        mInstance.password = Pref.getString("member.password", context);
        mInstance.salt = Pref.getString("member.salt", context);

        return mInstance;
    }

    public Login saveMemberInfo(Context context, JSONObject info) {
        // optInt yields 0 for a missing key, so a reply without user_id stores 0 and isLogin then
        // returns false.
        Pref.saveInt("user.userId", info.optInt("user_id"), context);
        Pref.saveInt("SchoolId", info.optInt("school_id"), context);
        Pref.saveString("member.studentNum", info.optString("student_num"), context);
        // Username and salt are only overwritten when present, so an older stored value survives a
        // reply that omits them.
        if (info.has("username")) {
            Pref.saveString("member.username", info.optString("username"), context);
        }
        if (info.has("salt")) {
            Pref.saveString("member.salt", info.optString("salt"), context);
        }

        return initMember(context);
    }

    public Login saveMemberInfo(Context context, JSONObject info, String password) {
        saveMemberInfo(context, info);
        Pref.saveString("member.password", password, context);
        return initMember(context);
    }

    public Login saveMemberInfo(Context context, String key, String value) {

        Pref.saveString(key, value, context);

        return initMember(context);
    }

    public Login removeMemberInfo(Context context) {

        // Username is left in Pref, so it stays readable after this call; the stored id of -1
        // makes isLogin return false.
        Pref.saveInt("user.userId", -1, context);
        Pref.saveString("member.password", null, context);
        Pref.saveString("member.salt", null, context);
        Pref.saveString("member.studentNum", null, context);
        Pref.saveInt("SchoolId", -1, context);

        return initMember(context);
    }

    public boolean isLogin() {
        return userId > 0;
    }

    public int school_id = -1;
    public int userId = -1;
    public String student_num = null;
    public String username = null;
    public String password = null;
    public String salt = null;
}
