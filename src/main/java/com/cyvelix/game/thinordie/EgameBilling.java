/*
 * Wraps the EgamePay SDK: init sets it up, showPayDialog starts a payment, and a listener built
 * for that call reports the outcome to the game. The pay code goes to the SDK under the
 * "toolsAlias" key and is read back from the callback's map, while the order ID is captured by the
 * listener. Outcomes are queued onto the GL surface's render thread before the native game
 * callbacks run.
 */
package com.cyvelix.game.thinordie;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class EgameBilling {
	private static EgameBilling egameBilling = null;
	
	public static EgameBilling getInstance(){
		if(egameBilling == null){
			egameBilling = new EgameBilling();
		}
		return egameBilling;
	}
	
	private EgameBilling() {
		
	}
	
	public void init(Activity pActivity) {
		EgamePay.init(pActivity);
	}
	
	public void showPayDialog(String payCode, final String orderId, final Activity pActivity) {
		Log.d("EgameBilling", "show pay dialog");
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", payCode);
		EgamePay.pay(pActivity, payParams, getPayListener(orderId));
	}
	
	/**
	 * A new listener is built for each payment, so pOrderId stays bound to that payment alone.
	 */
	private static EgamePayListener getPayListener(final String pOrderId) {
		return new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> pPayParams) {
				// 当支付成功后回调的这个方法  
				final String payCode = pPayParams.get("toolsAlias");
				// queueEvent runs the native callback on the GL render thread rather than on the
				// thread the SDK called back on.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						ThinOrDie.didBuyGood(payCode, pOrderId);
					}
				});
			}
			
			@Override
			public void payFailed(Map<String, String> pPayParams, int pErrorCode) {
				// 当支付失败后回调的这个方法  
				final String payCode = pPayParams.get("toolsAlias");
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						ThinOrDie.faildBuyGood(payCode, pOrderId);
					}
				});
			}

			// Cancellation sends nothing to the game, so neither didBuyGood nor faildBuyGood fires
			// for it.
			@Override
			public void payCancel(Map<String, String> pPayParams) {
				// 当用户取消支付的时候回调的这个方法  
			}
		};
	}
}
