/*
 * Handles a push notification click that reaches this Umeng notify-click activity. It parses the
 * intent's "body" extra as JSON and reads the "custom" string from the nested "body" object. When
 * that string is non-empty, it saves it under the preference key "urlScheme", launches
 * MainActivity in a new task and finishes itself. Malformed JSON is caught and printed.
 */
package com.renritix.study.controllers.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;
import com.renritix.study.controllers.MainActivity;
import com.renritix.study.utils.Pref;
import com.renritix.study.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {

	private static String TAG = MipushTestActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		String body = intent.getStringExtra("body");
		if(!StringUtil.isEmpty(body)){
			try {
				JSONObject bodyJson = new JSONObject(body);
				// optJSONObject yields null when the key is absent or not an object, so the URL
				// falls back to an empty string.
				JSONObject info = bodyJson.optJSONObject("body");
				String url = info != null ? info.optString("custom") : "";
				if(!TextUtils.isEmpty(url)){
					// The URL travels onward only through this preference; the launch intent
					// carries no extras.
					Pref.saveString("urlScheme",url,this);

					try {
						Intent mainIntent = new Intent();
						mainIntent.setClass(getApplicationContext(), MainActivity.class);
						mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mainIntent);
						// Reached only when startActivity did not throw, so a failed launch leaves
						// this activity running.
						finish();
					}catch (Exception e){
						e.printStackTrace();
						Log.e("MipushTesException",e.toString());
					}





				}
				Log.e("MipushTes",body);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}



	}
}
