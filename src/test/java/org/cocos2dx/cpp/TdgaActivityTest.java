/*
 * Checks what TdgaActivity reports through the stub TalkingDataGA, whose calls become logcat lines
 * under one tag. Before each test, start() launches a fresh activity, keeps the launch reports and
 * clears the log. Each test then calls TdgaActivity's static methods and compares the lines logged
 * since with the exact expected text. Calls made through fromGameThread only show up after the
 * main looper is idled.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class TdgaActivityTest {
	private ActivityController<TdgaActivity> controller;
	/**
	 * This is the shadow of the activity's phone service, so a test can set the device id or
	 * withhold the phone-state permission.
	 */
	private ShadowTelephonyManager phone;
	private List<String> startReports;

	@Before
	public void start() {
		// The static account would otherwise carry over from an earlier test.
		// nameAndLevelBeforeAccountReportNothing relies on it starting null.
		TdgaActivity.tdga_account = null;
		controller = Robolectric.buildActivity(TdgaActivity.class).setup();
		phone = shadowOf(controller.get().getSystemService(TelephonyManager.class));
		// Reading the launch reports before clearing keeps them out of what each test's reports()
		// returns.
		startReports = reports();
		ShadowLog.clear();
	}

	/** The "TalkingDataGA" lines logged since the last clear. */
	private static List<String> reports() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataGA")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** Calls from a game thread, then runs what was posted to the UI thread. */
	private static void fromGameThread(Runnable calls) {
		// join() waits until the calls have run off the main thread. idle() then runs what they
		// posted to the main looper; without it those reports would not yet be logged.
		CompletableFuture.runAsync(calls).join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchKeepsScreenOnAndReportsSession() {
		TdgaActivity activity = controller.get();
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The launched activity is also kept in the static TAI.
		assertEquals(activity, TdgaActivity.TAI);
		assertEquals(Arrays.asList(
				"init [TdgaActivity, YOUR_TALKINGDATA_APP_ID, dianxin_tongyong]",
				"onResume [TdgaActivity]"), startReports);
		controller.pause();
		assertEquals(Arrays.asList("onPause [TdgaActivity]"), reports());
	}

	@Test
	public void customEventCarriesOnePair() {
		fromGameThread(() -> {
			TdgaActivity.staticsEvents("shop", "open", "menu");
			TdgaActivity.staticsEvents("quit", "at", "2");
		});
		assertEquals(Arrays.asList("onEvent [shop, {open=menu}]", "onEvent [quit, {at=2}]"),
				reports());
	}

	@Test
	public void chargeSuccessNamesTheRequestsOrder() {
		// Nothing is idled here, so the test expects these reports to be logged at once. The first
		// argument, "7", appears nowhere in the expected line. "6" and "600" become the currency
		// and virtual amounts, and "RMB" and "unknow" are fixed.
		TdgaActivity.onChargeRequest("7", "coins", "6", "600");
		TdgaActivity.onChargeSuccess();
		// The order id is generated, so it is read back and shared by both expected lines.
		String orderId = TdgaActivity.TAI.tdga_mOrderId;
		assertTrue(orderId.matches("Order-\\d+"));
		assertEquals(Arrays.asList(
				"onChargeRequest [" + orderId + ", coins, 6, RMB, 600, unknow]",
				"onChargeSuccess [" + orderId + "]"), reports());
	}

	@Test
	public void rewardGivesCurrencyWithReason() {
		fromGameThread(() -> {
			TdgaActivity.onReward("50", "daily");
			TdgaActivity.onReward("5", "win");
		});
		assertEquals(Arrays.asList("onReward [50, daily]", "onReward [5, win]"), reports());
	}

	@Test
	public void itemIsBoughtWithCurrencyThenUsedUp() {
		fromGameThread(() -> {
			TdgaActivity.onPurchase("shield", "2", "300");
			TdgaActivity.onUse("bomb", "1");
		});
		assertEquals(Arrays.asList("onPurchase [shield, 2, 300]", "onUse [bomb, 1]"), reports());
	}

	@Test
	public void missionBeginsFailsAndCompletes() {
		fromGameThread(() -> {
			TdgaActivity.missionBegin("level1");
			TdgaActivity.missionFailed("level1");
			TdgaActivity.missionCompleted("level1");
			TdgaActivity.missionBegin("level2");
		});
		// A failed mission is expected to report an empty cause.
		assertEquals(Arrays.asList("onBegin [level1]", "onFailed [level1, ]",
				"onCompleted [level1]", "onBegin [level2]"), reports());
	}

	@Test
	public void accountIsCreatedOnceByImeiThenNamedAndLevelled() {
		phone.setDeviceId("356938035643809");
		TdgaActivity.creatAccount();
		// The second call is expected to log nothing, and the account is keyed by the device id
		// with type ANONYMOUS. The level string "12" is reported as the number 12.
		TdgaActivity.creatAccount();
		TdgaActivity.setAccountName("Lin");
		TdgaActivity.setLevel("12");
		assertEquals(Arrays.asList("setAccount [356938035643809]",
				"setAccountType [356938035643809, ANONYMOUS]",
				"setAccountName [356938035643809, Lin]",
				"setLevel [356938035643809, 12]"), reports());
	}

	@Test
	public void nameAndLevelBeforeAccountReportNothing() {
		// The account is null after start(), so neither call should log anything.
		TdgaActivity.setAccountName("Lin");
		TdgaActivity.setLevel("12");
		assertEquals(Arrays.asList(), reports());
	}

	@Test
	public void imeiIsEmptyWhenItCannotBeRead() {
		// Both the shadow's unset device id and a withheld phone-state permission are expected to
		// give "".
		assertEquals("", TdgaActivity.getImeiCode());
		phone.setReadPhoneStatePermission(false);
		assertEquals("", TdgaActivity.getImeiCode());
	}
}
