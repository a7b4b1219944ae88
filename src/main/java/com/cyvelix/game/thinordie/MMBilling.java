/*
 * Wraps the MM purchase SDK, which uses one shared listener for every order. showPayDialog records
 * the trade ID returned by order() against the game's order ID in mOrderIds. onBillingFinish later
 * looks that trade ID up, removes it, and reports success or failure to the game on the GL render
 * thread. init must run before showPayDialog, since it creates the listener that order() is given.
 */
package com.cyvelix.game.thinordie;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MMBilling {
	private static MMBilling mmBilling = null;
	private static OnPurchaseListener mPurchaseListener;
	/**
	 * Static map from SDK trade ID to game order ID; an entry is added per order and removed when
	 * that trade's billing result arrives.
	 */
	private static final HashMap<String, String> mOrderIds = new HashMap<String, String>();
	
	public static MMBilling getInstance() {
		if(mmBilling == null){
			mmBilling = new MMBilling();
		}
		return mmBilling;
	}
	
	private MMBilling() {
		
	}

	public void init(ThinOrDie pThinOrDie) {
		Purchase.getInstance().setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
		mPurchaseListener = createPurchaseListener();
		// The same listener instance is passed to init here and to every order call.
		Purchase.getInstance().init(pThinOrDie, mPurchaseListener);
	}
	
	public void showPayDialog(Activity pActivity, String payCode, String orderId) {
		Log.d("MMBilling", "showPayDialog");
        String tradeId = Purchase.getInstance().order(pActivity, payCode, mPurchaseListener);
        // If the SDK later reports a trade ID that is not in this map, orderId is looked up as
        // null and passed to the game that way.
        mOrderIds.put(tradeId, orderId);
	}
	
	private OnPurchaseListener createPurchaseListener() {
		return new OnPurchaseListener() {
			
			@Override
			public void onUnsubscribeFinish(int code) {

			}
			
			@Override
			public void onQueryFinish(int code, HashMap data) {

			}
			
			@Override
			public void onInitFinish(int code) {

			}
			
			@Override
			public void onBillingFinish(int code, HashMap params) {
				// With no params there is no trade ID to match, so nothing reaches the game.
				if (params == null) {
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						
						@Override
						public void run() {
						}
					});
					return;
				}
				
				final String tradeId = (String) params.get("TradeID");
				final String payCode = (String) params.get("Paycode");
				final String orderId = mOrderIds.get(tradeId);
				// The entry is removed on every result, success or failure, so finished trades do
				// not stay in the map.
				mOrderIds.remove(tradeId);
				// 102、104、242 视为购买成功
				if (code == 102
				 || code == 104
				 || code == 242) {
					// Only these three codes call didBuyGood; every other code reaches
					// faildBuyGood in the else branch. In both cases the pay code comes from the
					// result params, not from the original order call.
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						
						@Override
						public void run() {
							ThinOrDie.didBuyGood(payCode, orderId);
						}
					});
				} else {
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						
						@Override
						public void run() {
							ThinOrDie.faildBuyGood(payCode, orderId);
						}
					});
				}
			}
			
			@Override
			public void onBeforeDownload() {

			}
			
			@Override
			public void onBeforeApply() {

			}
			
			@Override
			public void onAfterDownload() {

			}
			
			@Override
			public void onAfterApply() {

			}
		};
	}
}
