package com.cyvelix.game.thinordie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarm that NotificationHelper sets and shows its notification. The
 * manifest filters it on the package name with NotificationHelper.WEIGHT_ACTION appended.
 */
public class WeightAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		NotificationHelper.receiveWeightAlarm(pContext, pIntent.getStringExtra(NotificationHelper.WEIGHT_INTENT_MSG));
	}
}
