/*
 * Plugs into Umeng message handling. Notification messages and notification building go straight
 * to the base class, while custom messages are ignored because that override has an empty body.
 */
package com.renritix.study.controllers.push;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class UmengPushHandler extends UmengMessageHandler {

	@Override
	public void dealWithNotificationMessage(Context context, UMessage msg) {
		super.dealWithNotificationMessage(context, msg);
	}

	@Override
	public void dealWithCustomMessage(final Context context, final UMessage msg) {

	}
	@Override
	public Notification getNotification(Context context, UMessage msg) {
		return super.getNotification(context, msg);
	}
}
