/*
 * Requests a course's score data with a GET to courses/:id/score, so course 7 gives
 * courses/7/score, with user auth and an empty parameter object.
 */
package com.renritix.study.service;

import android.content.Context;

import org.json.JSONObject;

public class APIScoreRequest {

    public static void fetchClassScoreDetail(Context context, int _courseId, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        JSONObject _parameters = new JSONObject();

        ICHttpManager.getInstance().request(context, "courses/:id/score".replace(":id", "" + _courseId), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);
    }

}
