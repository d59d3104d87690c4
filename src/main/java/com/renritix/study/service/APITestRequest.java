/*
 * Builds the parameters and path for three kinds of request: a paged list of tests, a single test,
 * and a chapter of a course. Each one goes to the shared ICHttpManager singleton as a GET under
 * USER_AUTH, along with the caller's callback. None of these methods keeps state or returns a
 * value, so results reach the caller only through that callback.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APITestRequest {
    /**
     * Each page holds Constants.PageSize items. A courseId of 0 or below leaves course_id out of
     * the parameters, so no course filter is sent.
     */
    public static void fetchTestList(Context context, int page, int status, int courseId,
                                     final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_index", page);
            jsonObject.put("page_size", Constants.PageSize);
            jsonObject.put("status", status);
            if (courseId > 0) {
                jsonObject.put("course_id", courseId);
            }
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, which these literal keys and
            // int values never are. If it did throw, the request would still be sent with the
            // fields added so far.
            e.printStackTrace();
        }
        String url = "tests";
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchExamDetail(Context context, int testId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // The id travels in the path, so the body stays empty; for example, testId 42 gives
        // "tests/42".
        String url = "tests/:test_id".replace(":test_id", "" + testId);
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }

    public static void fetchChapterDetail(Context context, int courseId, int chapterId, final ICHttpManager.HttpServiceRequestCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        // Replacing ":id" first cannot alter ":chapter_id", because there the colon is followed by
        // "chapter". For example, courseId 3 and chapterId 7 give "courses/3/chapters/7".
        String url = "courses/:id/chapters/:chapter_id".replace(":id", "" + courseId)
                .replace(":chapter_id", "" + chapterId);
        ICHttpManager.getInstance().request(context, url, ICHttpManager
                        .HttpMethod.HTTP_METHOD_GET
                , ICHttpManager.AUTH.USER_AUTH, jsonObject, callBack);
    }
}
