// Stand-in for Umeng push's UMessage (the served SDK does not load here): one push message, read
// from a payload like {"body":{"custom","title","text","after_open","url","activity"},"extra":{..}};
// extra is empty when the payload has none.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String custom;
    public Map<String, String> extra = new HashMap<>();
    public String title;
    public String text;
    public String url;
    public String activity;
    public String after_open;

    public UMessage(JSONObject payload) {
        JSONObject body = payload.optJSONObject("body");
        if (body != null) {
            custom = body.optString("custom", null);
            title = body.optString("title", null);
            text = body.optString("text", null);
            url = body.optString("url", null);
            activity = body.optString("activity", null);
            after_open = body.optString("after_open", null);
        }
        JSONObject extras = payload.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }
}
