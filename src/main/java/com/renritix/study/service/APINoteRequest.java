/*
 * Static helpers for the user's notes, all on the user/notes path with user auth. POST creates a
 * note from the caller's content, DELETE removes one note by the id in the path, and GET lists
 * notes, paged and optionally filtered.
 */
package com.renritix.study.service;

import android.content.Context;

import com.renritix.study.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class APINoteRequest {
    public static void createNoteList(Context context, JSONObject _content, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {
        ICHttpManager.getInstance().request(context, "user/notes", ICHttpManager.HttpMethod.HTTP_METHOD_POST, ICHttpManager.AUTH.USER_AUTH, _content, httpServiceRequestCallBack);
    }

    public static void deleteNote(Context context, int _noteID, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        // The id fills the path, so note 12 gives user/notes/12, and no parameters are sent.
        ICHttpManager.getInstance().request(context, "user/notes/:note_id".replace(":note_id", String.valueOf(_noteID)), ICHttpManager.HttpMethod.HTTP_METHOD_DELETE, ICHttpManager.AUTH.USER_AUTH, null, httpServiceRequestCallBack);

    }

    public static void fetchNoteList(Context context, final int _pageIndex, int _supID, int _supType, int _subID, int _subType, ICHttpManager.HttpServiceRequestCallBack httpServiceRequestCallBack) {

        JSONObject _parameters = new JSONObject();

        try {
            _parameters.put("page_index", _pageIndex);
            _parameters.put("page_size", Constants.PageSize);

            // Each filter is added only when it is above zero, so 0 leaves it out; subID 5 with
            // the rest at 0 adds only sub_id=5 besides paging.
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

        ICHttpManager.getInstance().request(context, "user/notes", ICHttpManager.HttpMethod.HTTP_METHOD_GET, ICHttpManager.AUTH.USER_AUTH, _parameters, httpServiceRequestCallBack);

    }
}
