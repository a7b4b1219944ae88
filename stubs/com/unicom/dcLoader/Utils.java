package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Unicom pay SDK (billing service not rebuilt). Each payment answers unpaid on
 * the main looper after pay() has returned, with the pay code it was handed; only a test's call
 * to answerNextWith changes the next result code.
 */
public class Utils {
	private static final String TAG = "Utils";
	public static final int UNPAID = -1;

	private static Utils sInstance = null;
	private static int sNextCode = UNPAID;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int resultCode, String desc);
	}

	public static Utils getInstances() {
		if (sInstance == null) {
			sInstance = new Utils();
		}
		return sInstance;
	}

	public static void answerNextWith(int code) {
		sNextCode = code;
	}

	public void initSDK(Context context, int mode) {
		Log.d(TAG, "initSDK " + context + " " + mode);
	}

	public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
		Log.d(TAG, "pay " + payCode);
		final int code = sNextCode;
		sNextCode = UNPAID;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.PayResult(payCode, code, "result " + code);
			}
		});
	}
}
