/*
 * Static helpers for data not tied to one course: a paged enterprises list and two fixed lookups,
 * common/interest_activity and common/energy_level. Each is sent as a GET with user auth.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APIPublicRequest {

    /**
     * The constructor holds no state; every method here is static.
     */
    public APIPublicRequest() {

    }

    public static void fetchCompanyList(Context context, final int _pageIndex, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {

            // Only paging is sent; this call takes no filter.
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance().request(context, "enterprises", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchAcInfo(Context context, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        // No parameters are built; null is passed straight to the request, as in fetchEnergyLevel.
        ICHttpManager.getInstance().request(context, "common/interest_activity", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, null, httpServiceRequestCallBack);
    }


    public static void fetchEnergyLevel(Context context, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        ICHttpManager.getInstance().request(context, "common/energy_level", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, null, httpServiceRequestCallBack);
    }
}
