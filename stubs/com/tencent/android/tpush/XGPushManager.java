package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the XG push SDK: each call only logs what it was handed.
 */
public class XGPushManager {
	public static void registerPush(Context context) {
		Log.d("XGPushManager", "registerPush " + context);
	}
}
