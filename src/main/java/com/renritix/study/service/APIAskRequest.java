/*
 * Static helpers that turn question-and-answer actions into calls on the shared ICHttpManager.
 * Each helper picks a path, an HTTP method and user auth. It passes either the caller's JSONObject
 * or one built here from page and filter values. Results reach the caller only through the
 * supplied callback, since these methods return nothing.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAskRequest {

    /**
     * Posts the caller's content unchanged to the same quest_list path that fetchQuestList reads
     * with GET.
     */
    public static void createQuestList(Context context, JSONObject _content, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        ICHttpManager.getInstance().request(context, "quest_list", ICHttpManager.HttpMethod.HTTP_METHOD_POST, ICHttpManager.AUTH.USER_AUTH, _content, httpServiceRequestCallBack);
    }

    public static void fetchQuestList(Context context, final int _pageIndex, int _supID, int _supType, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        JSONObject _parameters = new JSONObject();
        // The keys are fixed literals, so the catch only logs, and the request below is still sent
        // with whatever keys were added.
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
            _parameters.put("sup_id", _supID);
            _parameters.put("sup_type", _supType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "quest_list", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);
    }

    public static void fetchUserQuests(Context context, final int _pageIndex,int _supID,int _supType,int _subID,int _subType, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
            // Each filter is sent only when it is positive, so 0 or a negative value leaves it
            // out; supID 3 with every other filter at 0 sends only sup_id=3 besides page_index and
            // page_size.
            if (_subID>0) {
                _parameters.put("sub_id", _subID);
            }
            if (_subType>0) {
                _parameters.put("sub_type", _subType);
            }
            if (_supID>0) {
                _parameters.put("sup_id", _supID);
            }
            if (_supType>0) {
                _parameters.put("sup_type", _supType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ICHttpManager.getInstance().request(context, "user/quest_list", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);
    }

    public static void fetchQuestDetail(Context context, final int _pageIndex, int _questID, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        JSONObject _parameters = new JSONObject();
        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The quest id goes into the path, so 42 gives quest_list/42, while the parameters carry
        // only paging.
        ICHttpManager.getInstance().request(context, "quest_list/:quest_id".replace(":quest_id", String.valueOf(_questID)), ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);
    }

    public static void replyQuest(Context context, JSONObject _content, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        // The path id comes from the content's quest_id, and the whole content is posted as well;
        // if that key is absent, optString gives an empty string and the path becomes
        // quest_list//reply.
        ICHttpManager.getInstance().request(context, "quest_list/:quest_id/reply".replace(":quest_id", _content.optString("quest_id")), ICHttpManager.HttpMethod.HTTP_METHOD_POST, ICHttpManager.AUTH.USER_AUTH, _content, httpServiceRequestCallBack);
    }


}
