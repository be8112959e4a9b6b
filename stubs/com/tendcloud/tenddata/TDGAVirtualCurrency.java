// Stand-in for TalkingData's virtual currency reports: logcat lines, see TalkingDataGA.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, int currencyAmount,
			String currencyType, int virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.report("onChargeRequest", orderId, iapId, currencyAmount, currencyType,
				virtualCurrencyAmount, paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.report("onChargeSuccess", orderId);
	}

	public static void onReward(int virtualCurrencyAmount, String reason) {
		TalkingDataGA.report("onReward", virtualCurrencyAmount, reason);
	}
}
