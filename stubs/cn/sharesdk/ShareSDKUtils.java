package cn.sharesdk;

import android.util.Log;

/**
 * Stand-in for the ShareSDK social sharing bridge: each call only logs that it was made.
 */
public class ShareSDKUtils {
	public static void prepare() {
		Log.d("ShareSDKUtils", "prepare");
	}
}
