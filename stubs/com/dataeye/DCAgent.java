package com.dataeye;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the DataEye analytics SDK: each call only logs what it was handed.
 */
public class DCAgent {
	private static final String TAG = "DCAgent";

	public static void initConfig(Context context, String appId, String channelId) {
		Log.d(TAG, "initConfig " + appId + " " + channelId);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context);
	}
}
