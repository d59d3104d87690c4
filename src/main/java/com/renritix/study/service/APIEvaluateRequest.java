/*
 * Static helpers for evaluation requests through the shared ICHttpManager with user auth. Creation
 * posts the caller's content to evaluate_list, and the paged list reads the same path with GET.
 * fetchMineEvaluate reads user/evaluate, filtered by sup_id and sup_type, without paging.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APIEvaluateRequest {

    public static void createEvaluateList(Context context, JSONObject _content, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        ICHttpManager.getInstance().request(context, "evaluate_list", ICHttpManager.HttpMethod.HTTP_METHOD_POST, ICHttpManager.AUTH.USER_AUTH, _content, httpServiceRequestCallBack);
    }

    public static void fetchMineEvaluate(Context context, int _supID, int _supType, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {

            // Both values are sent as given, including 0, unlike the note and user-quest lists,
            // which drop filters that are not positive.
            _parameters.put("sup_id", _supID);
            _parameters.put("sup_type", _supType);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance().request(context, "user/evaluate", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }
    public static void fetchEvaluateList(Context context, final int _pageIndex, int _supID, int _supType, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {
            // All four keys are always sent, so a sup_id of 0 goes out as 0 rather than being
            // omitted.
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
            _parameters.put("sup_id", _supID);
            _parameters.put("sup_type", _supType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "evaluate_list", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);
    }

}
