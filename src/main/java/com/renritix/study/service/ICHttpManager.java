/*
 * Sends every request through one shared AsyncHttpClient. request builds the full URL and adds an
 * Authorization header for USER_AUTH. It then chooses query parameters, a JSON body or a multipart
 * body by method and content, and hands a per-request Handler to the client. Handler parses the
 * response into a JSONObject or null and calls the caller's callback with the relative URL as
 * httpInfo. A 401 on a user-authenticated request goes out instead as the local broadcast
 * USER.AUTH.FAIL.
 */
package com.renritix.study.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renritix.study.R;
import com.renritix.study.models.Login;
import com.renritix.study.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * Sends the app's requests to its server: relative paths on the base URL that the system property
 * "study.server" or else the resource server_url gives. Callbacks run on the UI thread.
 */
public class ICHttpManager {

    public enum HttpMethod {HTTP_METHOD_GET, HTTP_METHOD_POST, HTTP_METHOD_PUT, HTTP_METHOD_DELETE}

    public enum AUTH {BASIC_AUTH, USER_AUTH}

    /**
     * Both methods may receive null data: for an empty or non-object body, or when the request
     * failed before it was sent.
     */
    public interface HttpServiceRequestCallBack {
        void onSuccess(Object httpInfo, Object data);

        void onFailure(Object httpInfo, Object data);
    }

    private static ICHttpManager mInstance;

    private final AsyncHttpClient client = new AsyncHttpClient();

    public static synchronized ICHttpManager getInstance() {
        if (mInstance == null) {
            mInstance = new ICHttpManager();
        }
        return mInstance;
    }

    /**
     * Read on every request, so setting the property at run time redirects later requests without
     * a restart.
     */
    public static String baseUrl(Context context) {
        String url = System.getProperty("study.server");
        return url != null ? url : context.getString(R.string.server_url);
    }

    public void request(Context context, String relativeUrl, HttpMethod method, AUTH auth, JSONObject params,
                        HttpServiceRequestCallBack callBack) {
        // Joined without a separator, so base URL and paths must agree on the slash: a base ending
        // in / takes paths without a leading /.
        String url = baseUrl(context) + relativeUrl;
        Header[] headers = new Header[0];
        // Only USER_AUTH sends credentials, as HTTP Basic built from Login's username and password
        // joined by a colon. BASIC_AUTH requests go out with no headers.
        if (auth == AUTH.USER_AUTH) {
            Login login = Login.getInstance(context);
            headers = new Header[]{new BasicHeader("Authorization",
                    "Basic " + StringUtil.getBase64(login.username + ":" + login.password))};
        }
        Handler handler = new Handler(context, relativeUrl, auth, callBack);
        try {
            // GET and DELETE carry params in the query string. POST and PUT carry them in the
            // body: multipart when any value is a File, JSON otherwise.
            switch (method) {
                case HTTP_METHOD_GET:
                    client.get(context, url, headers, queryParams(params), handler);
                    break;
                case HTTP_METHOD_DELETE:
                    client.delete(context, url, headers, queryParams(params), handler);
                    break;
                default:
                    RequestParams files = fileParams(params);
                    if (files != null) {
                        if (method == HttpMethod.HTTP_METHOD_POST) {
                            client.post(context, url, headers, files, null, handler);
                        } else {
                            client.put(context, url, headers, files.getEntity(handler), null, handler);
                        }
                    } else {
                        // A null params object still sends "{}", so the server always receives a
                        // JSON object encoded as UTF-8.
                        StringEntity body = new StringEntity(params == null ? "{}" : params.toString(), "UTF-8");
                        if (method == HttpMethod.HTTP_METHOD_POST) {
                            client.post(context, url, headers, body, "application/json", handler);
                        } else {
                            client.put(context, url, headers, body, "application/json", handler);
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(relativeUrl, null);
        }
    }

    public void requestTimeLimit(Context context, String relativeUrl, HttpMethod method, AUTH auth, JSONObject params,
                                 int limit, HttpServiceRequestCallBack callBack) {
        request(context, relativeUrl, method, auth, params, callBack);
    }

    /**
     * Each value becomes text through String.valueOf: {"page": 2} gives page=2, JSONObject.NULL
     * gives "null", and a nested object gives its JSON text.
     */
    private static RequestParams queryParams(JSONObject params) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                requestParams.put(key, String.valueOf(params.opt(key)));
            }
        }
        return requestParams;
    }

    /**
     * A body with a File value goes as a multipart upload; null when it has none.
     */
    private static RequestParams fileParams(JSONObject params) throws FileNotFoundException {
        if (params == null) {
            return null;
        }
        RequestParams requestParams = queryParams(params);
        boolean hasFile = false;
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (params.opt(key) instanceof File) {
                // Removing the text form first keeps a File key from being sent both as a text
                // field holding the path and as a file part.
                requestParams.remove(key);
                requestParams.put(key, (File) params.opt(key));
                hasFile = true;
            }
        }
        // Null tells request to send JSON instead, so params with no File never go multipart.
        return hasFile ? requestParams : null;
    }

    /**
     * Returns null for an empty body, invalid JSON, or valid JSON that is not an object, such as
     * [1,2] or true.
     */
    private static JSONObject parse(byte[] body) {
        if (body == null || body.length == 0) {
            return null;
        }
        try {
            Object value = new JSONTokener(new String(body, "UTF-8")).nextValue();
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    private static class Handler extends AsyncHttpResponseHandler {
        private final Context context;
        private final String url;
        private final AUTH auth;
        private final HttpServiceRequestCallBack callBack;

        Handler(Context context, String url, AUTH auth, HttpServiceRequestCallBack callBack) {
            this.context = context;
            this.url = url;
            this.auth = auth;
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Data is null whenever the body is empty or not a JSON object, even on success.
            callBack.onSuccess(url, parse(responseBody));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On a 401 for a USER_AUTH request, the caller's callback is never called, so
            // receivers of USER.AUTH.FAIL must handle the outcome. A 401 for BASIC_AUTH reaches
            // onFailure like any other error.
            if (statusCode == 401 && auth == AUTH.USER_AUTH) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("USER.AUTH.FAIL"));
                return;
            }
            callBack.onFailure(url, parse(responseBody));
        }
    }
}
