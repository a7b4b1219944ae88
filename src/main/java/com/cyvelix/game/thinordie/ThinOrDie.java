/*
 * The cocos2d-x activity that hosts the native game and bridges it to Android. onCreate stores the
 * activity and a main-thread Handler in static fields, then starts analytics, sharing, KTPlay,
 * interstitial ads, push and billing. The static methods called from the game rely on those
 * fields, so they only work after onCreate. UI work such as the exit dialog and payment dialogs is
 * posted to the Handler. Purchase results come back to the game through the native didBuyGood and
 * faildBuyGood.
 */
package com.cyvelix.game.thinordie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.ShareSDKUtils;

import com.dataeye.DCAgent;
import com.ktplay.open.KTPlay;
import com.cyvelix.game.thinordie.lenovo.R;
import com.cyvelix.mg.gg.itl.GgInterstitialManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mm.purchasesdk.OnPurchaseListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ThinOrDie extends Cocos2dxActivity {
	
	static {
		// The native libraries must be loaded before any native method of this class is called, so
		// the loading happens in the static initializer.
		System.loadLibrary("KTPlay");
		System.loadLibrary("KTAccountmanager"); 
		System.loadLibrary("KTFriendship"); 
		System.loadLibrary("KTLeaderboard"); 
		System.loadLibrary("cocos2dcpp");
	}
	
	/**
	 * Set in onCreate and read by the static helpers, including as the Context for the carrier
	 * lookup and for asset copying.
	 */
	static Activity mActivity = null;
	private static Handler mHandler;
	private static PackageInfo mPackageInfo = null;
	private static NotificationHelper mNotificationHelper = null;
	
	private static final String KTPLAY_APP_KEY = "YOUR_KTPLAY_APP_KEY";
    private static final String KTPLAY_APP_SECRET = "YOUR_KTPLAY_APP_SECRET";
	private static final String MOGO_APP_ID = "YOUR_MOGO_APP_ID";
	
	private static String m_itemId = "";
	private static String m_orderId = "";
	private static boolean m_isBuying = false;
	private static OnPurchaseListener m_mmPurchaseListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActivity = this;
		// Created on the main thread in onCreate, so runnables posted to it run on the UI thread.
		mHandler = new Handler();
		mNotificationHelper = new NotificationHelper(this);

		// TalkingData 统计
		TalkingDataGA.init(this, getTalkingGameAppId(), getTalkingGameChannelId());

        DCAgent.initConfig(this, getDataEyeAppId(), getDataEyeChannelId());

		// ShareSDK 调用准备方法  
		ShareSDKUtils.prepare();
		
		KTPlay.startWithAppKey(this, KTPLAY_APP_KEY, KTPLAY_APP_SECRET);
		
		GgInterstitialManager.setDefaultInitAppKey(MOGO_APP_ID);
		GgInterstitialManager.setInitActivity(mActivity);
		GgInterstitialManager.shareInstance().initDefaultInterstitial();
		
		// 信鸽推送
		XGPushConfig.enableDebug(this, false);
		XGPushManager.registerPush(getApplicationContext());
		// Runs last, after mActivity is set; EWMBilling keeps this activity for its pay dialogs.
		EWMBilling.getInstance().init(this);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(ThinOrDie.this);
		// ThinOrDie should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	protected void onResume() {
		super.onResume();
		
		TalkingDataGA.onResume(this);
		DCAgent.onResume(this);
		KTPlay.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		
		TalkingDataGA.onPause(this);
		DCAgent.onPause(this);
		KTPlay.onPause(this);
	}
	
	static native void doExitGame();
	
	// 退出游戏提示
	public static void showExitGameDialog() {
		// Posting to the Handler builds the dialog on the UI thread, whatever thread calls this
		// method.
		mHandler.post( new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mActivity)
				.setTitle(R.string.app_name)
				.setIcon(R.drawable.icon)
				.setMessage(R.string.exit_notice)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 用户单击“确定”按钮，退出应用程序
						doExitGame();
						// The native side is told first, then the home screen is launched; this
						// activity itself is not finished here.
						Intent intent = new Intent(Intent.ACTION_MAIN);

					    intent.addCategory(Intent.CATEGORY_HOME);
					    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    mActivity.startActivity(intent);
					}
				})
				.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 用户单击“取消”按钮  
					}
				}).show();
			}
		});
	}
	
	private static native String getMMAppId();
	private static native String getMMAppKey();
	private static native String getTalkingGameAppId();
	private static native String getTalkingGameChannelId();
	private static native String getDataEyeAppId();
	private static native String getDataEyeChannelId();
	
	public static String getPackName() {
		return mActivity.getPackageName();
	}
	
	public static String getVersionName() {
		return getPackageInfo().versionName;
	}
	
	public static String getGameName() {
		return mActivity.getString(R.string.app_name);
	}
	
	/**
	 * Copies an asset once to the root of external storage and returns its path; for example,
	 * "share.png" gives sdPath + "/share.png". It returns "" when storage is not mounted or the
	 * copy throws. If the file already exists, its path is returned without copying again.
	 */
	public static String safeCopyImg(String pImg) {
		String strFilePath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 外部存储
			String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			strFilePath = sdPath + File.separator + pImg;
			
			File screenshotFile = new File(strFilePath);
			if (!screenshotFile.exists()) {// 如果文件不存在，拷贝出来
				InputStream is = null;
				OutputStream os = null;
				try {
					is = mActivity.getClass().getResourceAsStream("/assets/" + pImg);
					os = new FileOutputStream(strFilePath);
					int c;  
					byte[] bt = new byte[1024];  
					// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
					while ((c = is.read(bt)) > 0) {  
						os.write(bt, 0, c);  // 写入文件
						   
					}
				} catch (Exception e) {  
					// Deleting the partial file means the exists check above will not stop a later
					// call from retrying the copy.
					screenshotFile.delete();
					return "";
				} finally {
					try {
						if (is != null)
							is.close();
						if (os != null)
							os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return strFilePath;
	}
	
	/**
	 * Caches the first successful lookup; if a lookup fails, the field stays null and the next
	 * call tries again.
	 */
	private static PackageInfo getPackageInfo() {
		if(mPackageInfo == null){
			try {
				mPackageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return mPackageInfo;
	}
	
	public static void buyProduct(final String itemId, final String orderId) {
		Log.d("ThinOrDie", "buyProduct itemId = " + itemId + "orderId = " + orderId);
		// Posted to the UI thread because the pay SDKs show dialogs; itemId is passed on as the
		// carrier pay code.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				EWMBilling.getInstance().showPayDialog(itemId, orderId);
			}
		});
	}	
		
	public static native void didBuyGood(final String itemId, final String orderId);
	public static native void faildBuyGood(final String itemId, final String orderId);

	public static void registerLocalNotification(String pMsg, long pDelaySeconds, int pRepeatType) {
		// Converts the delay to milliseconds from now; for example, 3600 seconds gives now +
		// 3,600,000 ms.
		mNotificationHelper.setNotification(pMsg, System.currentTimeMillis() + pDelaySeconds * 1000, pRepeatType);
	}
	
	public static void removeLocalNotifications() {
		mNotificationHelper.clearNotifications();
	}

	public static void showFullScreenAd() {
		GgInterstitialManager.shareInstance().defaultInterstitialShow(true);
	}
	
	/**
	 * Returns 0 for chinamobile or an unknown carrier, 1 for telecom and 2 for unicom: a carrier
	 * code, not the IMSI itself.
	 */
	public static int getPhoneIMSI() {
		int type = 0;
		if (SimManager.getInstance().getProviderName(mActivity) == SimType.chinamobile){
			type = 0;
		} else if (SimManager.getInstance().getProviderName(mActivity) == SimType.telecom) {
			type = 1;
		} else  if (SimManager.getInstance().getProviderName(mActivity) == SimType.unicom) {
			type = 2;
		} else {
			type = 0;
		}
		
		return type;
	}
	
}
