/*
 * Sends weekly-journal requests: create, read, edit, and a paged list for one course. Create and
 * list share the "user/weekly_list" collection path, while read and edit add the weekly id to it.
 * Every request goes to ICHttpManager under USER_AUTH, and results reach the caller only through
 * the callback.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APIWeeklyRequest {
    /**
     * 创建周记
     */
    public static void createWeekly(Context context, JSONObject jsonObject, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // The caller builds the whole body and it is posted unchanged. No fields are added or
        // checked here.
        ICHttpManager.getInstance().request(context, "user/weekly_list", ICHttpManager
                        .HttpMethod.HTTP_METHOD_POST
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void checkWeekly(Context context, int weeklyId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        // weeklyId 12 gives "user/weekly_list/12". The edit method builds this same path and uses
        // PUT instead of GET.
        String url = "user/weekly_list/:weekly_id".replace(":weekly_id", String.valueOf(weeklyId));
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, null, callBack);
    }

    public static void editWeeklyList(Context context, int weeklyId, JSONObject jsonObject, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        String url = "user/weekly_list/:weekly_id".replace(":weekly_id", String.valueOf(weeklyId));
        // Sends the caller's body in a PUT to the path of one weekly entry, with the id coming
        // only from weeklyId.
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_PUT
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchWeeklyList(Context context, final int pageIndex, int courseId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // course_id is sent even when it is 0 or below, unlike fetchTestList, which omits it
            // in that case.
            jsonObject.put("course_id", courseId);
            jsonObject.put("page_index", pageIndex);
            jsonObject.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "user/weekly_list", ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }


}
