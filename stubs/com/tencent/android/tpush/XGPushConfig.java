package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the XG push SDK's settings: each call only logs what it was handed.
 */
public class XGPushConfig {
	public static void enableDebug(Context context, boolean debug) {
		Log.d("XGPushConfig", "enableDebug " + debug);
	}
}
