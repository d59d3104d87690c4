/*
 * Requests the home path with a GET, user auth and an empty parameter object, delivering the
 * response only through the callback.
 */
package com.renritix.study.service;

import android.content.Context;

import org.json.JSONObject;

public class APIHomeRequest {

    public static void homeList(Context context, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();

        ICHttpManager.getInstance().request(context, "home", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }


}
