/*
 * Schedules local reminder alarms and turns a fired alarm into a status-bar notification.
 * setNotification registers a broadcast PendingIntent with AlarmManager. Its action is the package
 * name plus WEIGHT_ACTION, and its extra carries the message. clearNotifications cancels every
 * PendingIntent recorded since the last clear. receiveWeightAlarm is static and needs only a
 * Context; it posts a notification that opens ThinOrDie when tapped.
 */
package com.cyvelix.game.thinordie;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyvelix.game.thinordie.lenovo.R;

import java.util.ArrayList;

public class NotificationHelper {
	public static final String WEIGHT_ACTION = ".weight_action";
	public static final String WEIGHT_INTENT_MSG = "msg";
	/**
	 * Used both as the broadcast request code and as the notification ID, so a new notification
	 * replaces the one already shown.
	 */
	private static final int WEIGHT_CODE = 10;
	
	/**
	 * Static, so each new instance overwrites it; setNotification reads it for the package name
	 * and as the PendingIntent context.
	 */
	private static Activity mActivity = null;
	
	/**
	 * Holds each PendingIntent scheduled since the last clearNotifications, so that call can
	 * cancel them.
	 */
	private final ArrayList<PendingIntent> mPendings = new ArrayList<PendingIntent>();
	private final AlarmManager mNotificationAlarm;
	
	public NotificationHelper(Activity pActivity) {
		mActivity = pActivity;
		mNotificationAlarm = (AlarmManager) pActivity.getSystemService(Activity.ALARM_SERVICE);
	}
	
	public void setNotification(String pMsg, long pStartTime, int pRepeatType) {
		Intent intent = new Intent(this.mActivity.getPackageName() + WEIGHT_ACTION);
		intent.putExtra(WEIGHT_INTENT_MSG, pMsg);
		// Every call uses the same action and request code. With FLAG_CANCEL_CURRENT, the
		// PendingIntent from an earlier call is cancelled and this one carries the new message.
		PendingIntent pending = PendingIntent.getBroadcast(this.mActivity, WEIGHT_CODE,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// Repeat types are 1 for daily and 2 for hourly. 3 and any other value pass an interval of 0,
		// which fires once.
		long intervalTime = 0;
		if (pRepeatType == 1) {
			intervalTime = AlarmManager.INTERVAL_DAY;
		} else if (pRepeatType == 2) {
			intervalTime = AlarmManager.INTERVAL_HOUR;
		}
		
		// pStartTime is wall-clock milliseconds, and RTC_WAKEUP wakes the device to deliver the
		// alarm.
		mNotificationAlarm.setRepeating(AlarmManager.RTC_WAKEUP, pStartTime, intervalTime, pending);
		mPendings.add(pending);		
	}

	public void clearNotifications() {
		for (PendingIntent pending : this.mPendings)
		{
			this.mNotificationAlarm.cancel(pending);
		}
		// Emptying the list after cancelling lets later setNotification calls start a fresh list.
		mPendings.clear();
	}

	public static void receiveWeightAlarm(Context pContext, String pMsg) {
		Notification notification = new Notification(R.drawable.icon, pMsg, System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;

		Intent intent = new Intent(pContext, ThinOrDie.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With CLEAR_TOP, any activities above an existing ThinOrDie in its task are cleared when
		// the notification is tapped. FLAG_UPDATE_CURRENT keeps one PendingIntent and updates its
		// contents.
		PendingIntent targetIntent = PendingIntent.getActivity(pContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(pContext, pContext.getString(R.string.app_name), pMsg, targetIntent);

		((NotificationManager)pContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(WEIGHT_CODE, notification);
	}
}
