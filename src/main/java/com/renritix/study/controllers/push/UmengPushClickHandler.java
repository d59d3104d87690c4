/*
 * Customises what happens when a Umeng push notification is tapped. For a custom action, it parses
 * the message's custom string as a URI and starts whatever activity resolves it, and any failure
 * such as no matching activity is caught and printed. The other overrides keep the base behaviour,
 * and two of them also log the extra value stored under "haha".
 */
package com.renritix.study.controllers.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class UmengPushClickHandler  extends UmengNotificationClickHandler{
	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		String content = msg.custom;
		if(!TextUtils.isEmpty(content)){
			try {
                Intent pushIntent = new Intent();
                pushIntent.setData(Uri.parse(content));
                pushIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // Starting an activity from a context that may not be an activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pushIntent);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void launchApp(Context context, UMessage msg) {
		super.launchApp(context, msg);
		Log.e("launchApp",String.valueOf(msg.extra.get("haha")));
	}

	@Override
	public void openUrl(Context context, UMessage msg) {
		super.openUrl(context, msg);
	}

	@Override
	public void openActivity(Context context, UMessage msg) {
		super.openActivity(context, msg);
		Log.e("openActivity",String.valueOf(msg.extra.get("haha")));
	}
}
