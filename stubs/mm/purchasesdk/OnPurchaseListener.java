package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the MM pay SDK's listener (billing service not rebuilt): the callbacks that the
 * app implements.
 */
public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap params);

	void onQueryFinish(int code, HashMap data);

	void onUnsubscribeFinish(int code);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();
}
