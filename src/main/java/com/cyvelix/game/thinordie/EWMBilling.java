/*
 * Routes a purchase to one of three carrier billing SDKs, chosen by the SIM's carrier. init must
 * run first, because it stores the activity that showPayDialog uses. init also sets up all three
 * SDK wrappers, whichever carrier is present.
 */
package com.cyvelix.game.thinordie;

import android.app.Activity;

public class EWMBilling {
	private static EWMBilling ewmBilling = null;
	private Activity mActivity;
	
	public static EWMBilling getInstance(){
		if(ewmBilling == null){
			ewmBilling = new EWMBilling();
		}
		return ewmBilling;
	}
	
	public void init(ThinOrDie pThinOrDie) {
		mActivity = pThinOrDie;
		MMBilling.getInstance().init(pThinOrDie);
		EgameBilling.getInstance().init(pThinOrDie);
		UnicomBilling.getInstance().init(pThinOrDie);
	}
	
	public void showPayDialog(String payCode, String orderId) {
		// Each branch calls getProviderName again, which re-reads the subscriber ID. A null
		// result, meaning no subscriber ID or no matching prefix, falls through to the MM path in
		// the final else.
		if (SimManager.getInstance().getProviderName(mActivity) == SimType.chinamobile){
			MMBilling.getInstance().showPayDialog(mActivity, payCode, orderId);
		} else if (SimManager.getInstance().getProviderName(mActivity) == SimType.telecom) {
			EgameBilling.getInstance().showPayDialog(payCode, orderId, mActivity);
		} else  if (SimManager.getInstance().getProviderName(mActivity) == SimType.unicom) {
			UnicomBilling.getInstance().showPayDialog(mActivity, payCode, orderId);
		} else {
			MMBilling.getInstance().showPayDialog(mActivity, payCode, orderId);
		}
	}
}
