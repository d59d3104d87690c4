/*
 * Static helpers that send certificate and score requests through the shared ICHttpManager with
 * user auth, returning results only through the callback. The list call builds paged parameters
 * with optional filters. The detail, apply and score calls pass null parameters and carry any id
 * in the path.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APICertificatesRequest {

    public static void fetchCertificateList(Context context, final int _pageIndex, String _type, String _keyword, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();
        try {

            // type and keyword are added only when non-null; an empty string is still sent as an
            // empty value.
            if (_type != null) {
                _parameters.put("type", _type);
            }

            if (_keyword != null) {
                _parameters.put("keyword", _keyword);
            }

            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ICHttpManager.getInstance().request(context, "certificates", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }

    public static void fetchCertificateDetail(Context context, int _certificateID, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        // The id replaces :certificate_id, so 5 gives certificates/5.
        ICHttpManager.getInstance().request(context, "certificates/:certificate_id".replace(":certificate_id", String.valueOf(_certificateID)), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, null, httpServiceRequestCallBack);
    }

    public static void applyCertificate(Context context, int _certificateID, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        // Apply is sent as a GET with no parameters; id 5 gives certificates/5/apply.
        ICHttpManager.getInstance().request(context, "certificates/:certificate_id/apply".replace(":certificate_id", String.valueOf(_certificateID)), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, null, httpServiceRequestCallBack);
    }

    public static void fetchUserScores(Context context, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        // Only the path identifies what is fetched; no id or paging is sent.
        ICHttpManager.getInstance().request(context, "user/scores", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, null, httpServiceRequestCallBack);
    }

}
