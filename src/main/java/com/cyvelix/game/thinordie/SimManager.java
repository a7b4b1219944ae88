/*
 * Maps the prefix of the SIM's subscriber ID (IMSI) to a SimType. It returns null when there is no
 * subscriber ID or no prefix matches, and the singleton keeps no state.
 */
package com.cyvelix.game.thinordie;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimManager {
	private static SimManager sim = null;
	
	public static SimManager getInstance() {
		if (sim == null) {
			sim = new SimManager();
		}
		return sim;
	}
	
	private SimManager(){
		
	}
	
	public SimType getProviderName(Context pContext) {
		TelephonyManager telManager = (TelephonyManager)pContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {// 46000、46002 均为中国移动
				return SimType.chinamobile;
			} else if (imsi.startsWith("46001")) {
				return SimType.unicom;
			} else if (imsi.startsWith("46003")) {
				return SimType.telecom;
			}
		}
		
		// Callers treat this null the same as chinamobile.
		return null;
	}
}
