/*
 * Robolectric tests that call ThinOrDie's static entry points and check the results in three
 * places: the logged SDK stub calls, the ShadowThinOrDie recorders, and Robolectric's shadows of
 * the alarm, notification, dialog and telephony services. Payment stubs deliver their answers
 * through the main looper, so each call that can post work is followed by idle() before anything
 * is checked. The tests expect the IMSI set on the telephony shadow to choose which payment stub a
 * purchase reaches.
 */
package com.cyvelix.game.thinordie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cn.egame.terminal.paysdk.EgamePay;

import com.cyvelix.game.thinordie.lenovo.R;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowThinOrDie.class)
public class ThinOrDieTest {
	private ActivityController<ThinOrDie> controller;
	private ThinOrDie activity;

	@Before
	public void launch() {
		// The shadow's recorders are static and would carry over from the last test, so they are
		// emptied before the activity is built. setup() takes the activity through create, start
		// and resume.
		ShadowThinOrDie.exits = 0;
		ShadowThinOrDie.bought.clear();
		ShadowThinOrDie.failed.clear();
		controller = Robolectric.buildActivity(ThinOrDie.class).setup();
		activity = controller.get();
	}

	/**
	 * True if any message logged under tag begins with start. The stubs log their method name
	 * first, so a prefix is enough to show a call was made.
	 */
	private static boolean logged(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the tasks posted to the main looper, such as the payment stubs' answers, so their
	 * effects are visible only after this.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheGlViewAndStartsEverySdk() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The stub GL view keeps the last instance built, and the activity must have put that very
		// view first in its content.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertTrue(logged("TalkingDataGA", "init"));
		assertTrue(logged("DCAgent", "initConfig"));
		assertTrue(logged("ShareSDKUtils", "prepare"));
		assertTrue(logged("KTPlay", "startWithAppKey"));
		assertTrue(logged("GgInterstitialManager", "initDefaultInterstitial"));
		assertTrue(logged("XGPushConfig", "enableDebug"));
		assertTrue(logged("XGPushManager", "registerPush"));
		assertTrue(logged("Purchase", "init"));
		assertTrue(logged("EgamePay", "init"));
		assertTrue(logged("Utils", "initSDK"));
	}

	@Test
	public void resumeAndPauseReachTheAnalyticsSdks() {
		// setup() has already resumed the activity, so only a pause is needed before both
		// callbacks can be checked.
		controller.pause();
		for (String tag : Arrays.asList("TalkingDataGA", "DCAgent", "KTPlay")) {
			assertTrue(tag, logged(tag, "onResume"));
			assertTrue(tag, logged(tag, "onPause"));
		}
	}

	private AlertDialog showExitDialog() {
		ThinOrDie.showExitGameDialog();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void exitPromptSureExitsToHomeAndCancleDoesNothing() {
		AlertDialog dialog = showExitDialog();
		assertEquals("ThinOrDie", shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.exit_notice), shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Cancelling must neither reach the native exit nor start any activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, ShadowThinOrDie.exits);
		assertNull(shadowOf(activity).getNextStartedActivity());

		dialog = showExitDialog();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Confirming must call the native exit once and then start the home screen.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, ShadowThinOrDie.exits);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void gameInfoComesFromTheManifestAndRes() {
		assertEquals("com.cyvelix.game.thinordie.lenovo", ThinOrDie.getPackName());
		assertEquals("1.0", ThinOrDie.getVersionName());
		assertEquals("ThinOrDie", ThinOrDie.getGameName());
	}

	@Test
	public void shareImageIsCopiedOnceAndOnlyToMountedStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted, the asset is copied to the root of external storage and its
		// absolute path is returned. The copy must match the asset byte for byte.
		String path = ThinOrDie.safeCopyImg("share.png");
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/share.png")), Files.readAllBytes(Paths.get(path)));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "share.png").getAbsolutePath(), path);
		// A repeat call for the same name gives the same path. An asset that does not exist gives
		// an empty string, on the first call and again on the second.
		assertEquals(path, ThinOrDie.safeCopyImg("share.png"));
		assertEquals("", ThinOrDie.safeCopyImg("missing.png"));
		assertEquals("", ThinOrDie.safeCopyImg("missing.png"));

		// Unmounted storage gives an empty string, even for an asset copied earlier.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("", ThinOrDie.safeCopyImg("share.png"));
	}

	private void setImsi(String imsi) {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId(imsi);
	}

	@Test
	public void phoneImsiGivesTheCarrierCode() {
		// Each case pairs an IMSI with the code expected back. Prefixes 46000 and 46002 give 0,
		// 46003 gives 1, 46001 gives 2, and any other prefix or a null IMSI falls back to 0.
		String[][] cases = { { "460001234", "0" }, { "460021234", "0" }, { "460031234", "1" },
				{ "460011234", "2" }, { "310150123", "0" }, { null, "0" } };
		for (String[] c : cases) {
			setImsi(c[0]);
			// The IMSI is the assertion message, so a failing case names itself.
			assertEquals(c[0], Integer.parseInt(c[1]), ThinOrDie.getPhoneIMSI());
		}
	}

	private void buy(String item, String order) {
		ThinOrDie.buyProduct(item, order);
		idle();
	}

	@Test
	public void mmPurchaseSucceedsOnlyOnItsSuccessCodes() {
		// A null IMSI gives code 0, which the test expects to reach the MM stub. With no answer
		// set, that stub replies -1, so the first order must be reported failed.
		setImsi(null);
		buy("item1", "order1");
		assertEquals(Collections.singletonList("item1/order1"), ShadowThinOrDie.failed);
		// Each of these codes must count as a success.
		for (int code : new int[] { 102, 104, 242 }) {
			Purchase.answerNextWith(code);
			buy("item" + code, "order" + code);
		}
		assertEquals(Arrays.asList("item102/order102", "item104/order104", "item242/order242"), ShadowThinOrDie.bought);
	}

	@Test
	public void egamePurchaseReportsPaidAndFailedButNotCancelled() {
		setImsi("460031234");
		buy("item1", "order1");
		// Left at its default, the Egame stub calls payFailed, so item1 fails. item2 is paid, and
		// item3 is cancelled and must land in neither list.
		EgamePay.answerNextPaid();
		buy("item2", "order2");
		EgamePay.answerNextCancelled();
		buy("item3", "order3");
		assertEquals(Collections.singletonList("item1/order1"), ShadowThinOrDie.failed);
		assertEquals(Collections.singletonList("item2/order2"), ShadowThinOrDie.bought);
	}

	@Test
	public void unicomPurchaseSucceedsOn9And15AndIsSilentOn3() {
		// Code 2 routes to the Unicom stub. item1 gets the default -1 and fails, codes 9 and 15
		// count as bought, and code 3 must reach neither list.
		setImsi("460011234");
		buy("item1", "order1");
		Utils.answerNextWith(9);
		buy("item2", "order2");
		Utils.answerNextWith(15);
		buy("item3", "order3");
		Utils.answerNextWith(3);
		buy("item4", "order4");
		assertEquals(Collections.singletonList("item1/order1"), ShadowThinOrDie.failed);
		assertEquals(Arrays.asList("item2/order2", "item3/order3"), ShadowThinOrDie.bought);
	}

	@Test
	public void reminderAlarmShowsANotificationThatOpensTheGame() {
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager shadowAlarms = shadowOf(alarms);
		// Repeat rule 1 must schedule an alarm that repeats daily.
		ThinOrDie.registerLocalNotification("Weigh in", 60, 1);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// Firing the alarm broadcasts its intent. After idling, a notification must exist with the
		// game name as title and the message as text, opening ThinOrDie when tapped.
		shadowAlarms.fireAlarm(alarm);
		idle();

		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("ThinOrDie", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Weigh in", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(ThinOrDie.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		ThinOrDie.removeLocalNotifications();
		assertTrue(shadowAlarms.getScheduledAlarms().isEmpty());
		// Rule 2 must repeat hourly and rule 5 must give interval 0, a one-shot alarm. Each alarm
		// is removed before the next, so peekNextScheduledAlarm sees only the new one.
		long[][] rules = { { 2, AlarmManager.INTERVAL_HOUR }, { 5, 0 } };
		for (long[] rule : rules) {
			ThinOrDie.registerLocalNotification("Weigh in", 60, (int) rule[0]);
			assertEquals(rule[1], shadowAlarms.peekNextScheduledAlarm().interval);
			ThinOrDie.removeLocalNotifications();
		}
		ThinOrDie.registerLocalNotification("Weigh in", 60, 5);
		shadowAlarms.fireAlarm(shadowAlarms.peekNextScheduledAlarm());
		idle();
		// A one-shot alarm leaves nothing scheduled once it has fired.
		assertTrue(shadowAlarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void fullScreenAdAsksTheInterstitialManager() {
		ThinOrDie.showFullScreenAd();
		// The interstitial stub logs the flag it is given, so this shows the ad was asked to show.
		assertTrue(logged("GgInterstitialManager", "defaultInterstitialShow true"));
	}
}
