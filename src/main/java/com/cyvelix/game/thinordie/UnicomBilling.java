/*
 * Wraps the Unicom payment SDK: init sets it up with a second argument of 0, and each
 * showPayDialog call gets its own listener holding that call's order ID and pay code. The listener
 * reports results to the game on the GL render thread. It reports the pay code that was passed in,
 * not the one the SDK hands back.
 */
package com.cyvelix.game.thinordie;

import android.app.Activity;
import android.util.Log;

import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class UnicomBilling {
	private static UnicomBilling unicomBilling = null;
	
	public static UnicomBilling getInstance(){
		if(unicomBilling == null){
			unicomBilling = new UnicomBilling();
		}
		return unicomBilling;
	}
	
	private UnicomBilling() {
		
	}
	
	public void init(Activity pActivity) {
		Utils.getInstances().initSDK(pActivity, 0);
	}
	
	public void showPayDialog(Activity pActivity, final String payCode, final String orderId) {
		Log.d("UnicomBilling", "show pay dialog");
		Utils.getInstances().pay(pActivity, payCode, getPayListener(orderId, payCode));
	}
	
	private static Utils.UnipayPayResultListener getPayListener(final String pOrderId, final String pPayCode) {
		return new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String pOrignalPayCode, int pResultCode, String pDesc) {
				// Codes 9 and 15 both count as success; any code other than these and 3 is
				// reported to the game as a failure.
				if (pResultCode == 9 || pResultCode == 15) {
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							ThinOrDie.didBuyGood(pPayCode, pOrderId);
						}
					});												
				} else if (pResultCode == 3){// 结果码 3 不通知游戏
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
						}
					});
				} else {
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							ThinOrDie.faildBuyGood(pPayCode, pOrderId);
						}
					});
				}
			}
		};
	}
}
