package com.ktplay.open;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the KTPlay social SDK: each call only logs what it was handed.
 */
public class KTPlay {
	private static final String TAG = "KTPlay";

	public static void startWithAppKey(Activity activity, String appKey, String appSecret) {
		Log.d(TAG, "startWithAppKey " + appKey + " " + appSecret);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity);
	}
}
