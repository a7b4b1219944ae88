package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the MM pay SDK (billing service not rebuilt). Each order gets a new trade id and
 * answers unpaid on the main looper after order() has returned, with the "TradeID" and "Paycode"
 * params; only a test's call to answerNextWith changes the next answer.
 */
public class Purchase {
	private static final String TAG = "Purchase";
	public static final int UNPAID = -1;

	private static Purchase sInstance = null;
	private static int sNextCode = UNPAID;
	private static int sTrades = 0;

	public static Purchase getInstance() {
		if (sInstance == null) {
			sInstance = new Purchase();
		}
		return sInstance;
	}

	public static void answerNextWith(int code) {
		sNextCode = code;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.d(TAG, "setAppInfo " + appId + " " + appKey);
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.d(TAG, "init " + context);
	}

	public String order(Context context, final String payCode, final OnPurchaseListener listener) {
		Log.d(TAG, "order " + payCode);
		final String tradeId = "trade" + (++sTrades);
		final int code = sNextCode;
		sNextCode = UNPAID;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("TradeID", tradeId);
				params.put("Paycode", payCode);
				listener.onBillingFinish(code, params);
			}
		});
		return tradeId;
	}
}
