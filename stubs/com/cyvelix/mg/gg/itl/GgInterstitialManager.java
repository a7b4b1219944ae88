package com.cyvelix.mg.gg.itl;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the interstitial ad SDK: each call only logs what it was handed.
 */
public class GgInterstitialManager {
	private static final String TAG = "GgInterstitialManager";
	private static GgInterstitialManager sInstance = null;

	public static GgInterstitialManager shareInstance() {
		if (sInstance == null) {
			sInstance = new GgInterstitialManager();
		}
		return sInstance;
	}

	public static void setDefaultInitAppKey(String appKey) {
		Log.d(TAG, "setDefaultInitAppKey " + appKey);
	}

	public static void setInitActivity(Activity activity) {
		Log.d(TAG, "setInitActivity " + activity);
	}

	public void initDefaultInterstitial() {
		Log.d(TAG, "initDefaultInterstitial");
	}

	public void defaultInterstitialShow(boolean show) {
		Log.d(TAG, "defaultInterstitialShow " + show);
	}
}
