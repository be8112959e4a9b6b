/*
 * Forwards game analytics calls to the TalkingData SDK through static methods on this Cocos2d-x
 * activity. Each static method dereferences the instance TAI that onCreate stores, so onCreate
 * must run first. Each method copies its arguments into instance fields, then posts a task that
 * calls the SDK on the UI thread using the captured arguments. onChargeSuccess reports the order
 * id made by the latest onChargeRequest task. setAccountName and setLevel only forward once the
 * task posted by creatAccount has set tdga_account.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TdgaActivity extends Cocos2dxActivity {
	/**
	 * The single live activity, used by every static method to reach the UI thread and the system
	 * services.
	 */
	public static TdgaActivity TAI;

	public String tdga_eventId;
	public String tdga_eventKey;
	public String tdga_eventParams;

	public String tdga_mOrderId;
	public String tdga_payID, tdga_payName, tdga_payNum, tdga_getNum;
	public String tdga_rewardNum, tdga_rewardName;

	public String tdga_itemName, tdga_itemNum, tdga_needNum;

	/**
	 * Static, so it keeps its value across activity instances and gates both the one-time account
	 * creation and the later account updates.
	 */
	public static TDGAAccount tdga_account = null;
	public String tdga_accountName;
	public String tdga_level;
	
	public String tdga_missionName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 游戏中禁止屏幕进入休眠状态
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Starts the SDK before TAI is published, so the static reporting methods reach an
		// initialised SDK.
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID",
				"dianxin_tongyong");// 第一个是TalkingData appId，第二个渠道id,null为默认
		TAI = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Matches the onPause call below so the SDK sees session start and end with the activity's
		// visibility.
		TalkingDataGA.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
	}

	/************************* 事件 ************************/
	public static void staticsEvents(String eventId, String eventKey,
			String eventParams) {
		TAI.tdga_eventId = eventId;
		TAI.tdga_eventKey = eventKey;
		TAI.tdga_eventParams = eventParams;

		// The task reads the method parameters rather than the TAI fields, so a later call that
		// overwrites those fields does not change an event already posted.
		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put(eventKey, eventParams);
				TalkingDataGA.onEvent(eventId, params);
			}
		});
	}

	/************************* 虚拟货币 ************************/
	// 支付意愿
	public static void onChargeRequest(String payID, String payName,
			String payNum, String getNum) {
		TAI.tdga_payID = payID;
		TAI.tdga_payName = payName;
		TAI.tdga_payNum = payNum;
		TAI.tdga_getNum = getNum;

		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Built on the UI thread so onChargeSuccess, whose task is queued after it, reads
				// this id, e.g. "Order-1700000000000".
				TAI.tdga_mOrderId = "Order-" + System.currentTimeMillis();

				// payNum and getNum must be decimal integer strings such as "6" and "60". The
				// price is reported in RMB.
				TDGAVirtualCurrency.onChargeRequest(TAI.tdga_mOrderId,
						payName, Integer.parseInt(payNum), "RMB",
						Integer.parseInt(getNum), "unknow");
			}
		});
	}

	// 成功支付
	public static void onChargeSuccess() {
		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Has no arguments, so it relies on a prior onChargeRequest. Without one the order
				// id is null.
				TDGAVirtualCurrency.onChargeSuccess(TAI.tdga_mOrderId);
			}
		});
	}

	// 奖励虚拟货币
	public static void onReward(String rewardNum, String rewardName) {
		TAI.tdga_rewardNum = rewardNum;
		TAI.tdga_rewardName = rewardName;

		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TDGAVirtualCurrency.onReward(Integer.parseInt(rewardNum),
						rewardName);
			}
		});
	}

	/************************* 物品消耗 ************************/
	// 消耗虚拟货币购买
	public static void onPurchase(String itemName, String itemNum,
			String needNum) {
		TAI.tdga_itemName = itemName;
		TAI.tdga_itemNum = itemNum;
		TAI.tdga_needNum = needNum;

		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// itemNum and needNum are parsed inside the task, so a non-numeric string throws
				// on the UI thread, not in the caller.
				TDGAItem.onPurchase(itemName, Integer.parseInt(itemNum),
						Integer.parseInt(needNum));
			}
		});
	}

	// 使用消耗品
	public static void onUse(String itemName, String itemNum) {
		TAI.tdga_itemName = itemName;
		TAI.tdga_itemNum = itemNum;

		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TDGAItem.onUse(itemName, Integer.parseInt(itemNum));
			}
		});
	}

	/************************* 任务 ************************/
	// 开始关卡
	public static void missionBegin(String missionName) {
		TAI.tdga_missionName = missionName;
		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TDGAMission.onBegin(missionName);
			}
		});
	}

	// 通关失败
	public static void missionFailed(String missionName) {
		TAI.tdga_missionName = missionName;
		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reports the failure with an empty cause string.
				TDGAMission.onFailed(missionName, "");
			}
		});
	}

	// 通关成功
	public static void missionCompleted(String missionName) {
		TAI.tdga_missionName = missionName;
		TAI.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TDGAMission.onCompleted(missionName);
			}
		});
	}

	/************************* 账户 ************************/
	// 创建账户 默认为anonymous
	public static void creatAccount() {
		// Checked at call time while the assignment happens later on the UI thread, so two quick
		// calls can each post a task.
		if (tdga_account == null) {
			TAI.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Uses the device id as the account id. When no id is available, the empty
					// string is used.
					String _imei = getImeiCode();
					tdga_account = TDGAAccount.setAccount(_imei);
					tdga_account
							.setAccountType(TDGAAccount.AccountType.ANONYMOUS);

					Log.e("imei", _imei);
				}
			});
		}
	}

	// 设置账户名
	public static void setAccountName(String accountName) {
		// If called right after creatAccount, before its task has run, tdga_account is still null
		// and the name is dropped.
		if (tdga_account != null) {
			TAI.tdga_accountName = accountName;
			TAI.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tdga_account.setAccountName(accountName);
				}
			});
		}
	}

	// 设置等级
	public static void setLevel(String level) {
		if (tdga_account != null) {
			TAI.tdga_level = level;
			TAI.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// level must parse as an integer, e.g. "12". The call is dropped if no account
					// exists yet.
					tdga_account.setLevel(Integer.parseInt(level));
				}
			});
		}
	}

	// 设备IMEI，获取失败时为空串
	public static String getImeiCode() {
		try {
			// Any exception here, such as a refused permission, is caught below, and the method
			// falls through to the empty-string result.
			TelephonyManager telephonyManager = (TelephonyManager) TAI
					.getSystemService(TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			if (deviceId != null) {
				return deviceId;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		// Reached both when the id is null and when the lookup throws.
		return "";
	}
}
