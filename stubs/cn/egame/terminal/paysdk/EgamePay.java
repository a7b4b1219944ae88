package cn.egame.terminal.paysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Egame pay SDK (billing service not rebuilt). Each payment answers unpaid
 * (payFailed) on the main looper after pay() has returned, with the params it was handed; only a
 * test's call to answerNextPaid or answerNextCancelled changes the next answer.
 */
public class EgamePay {
	private static final String TAG = "EgamePay";
	public static final int UNPAID = -1;
	private static final int PAID = 1;
	private static final int CANCELLED = 2;

	private static int sNextAnswer = UNPAID;

	public static void answerNextPaid() {
		sNextAnswer = PAID;
	}

	public static void answerNextCancelled() {
		sNextAnswer = CANCELLED;
	}

	public static void init(Context context) {
		Log.d(TAG, "init " + context);
	}

	public static void pay(Context context, final Map<String, String> params, final EgamePayListener listener) {
		Log.d(TAG, "pay " + params);
		final int answer = sNextAnswer;
		sNextAnswer = UNPAID;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == PAID) {
					listener.paySuccess(params);
				} else if (answer == CANCELLED) {
					listener.payCancel(params);
				} else {
					listener.payFailed(params, UNPAID);
				}
			}
		});
	}
}
