// Stand-in for TalkingData's item reports: logcat lines, see TalkingDataGA.
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, int priceInVirtualCurrency) {
		TalkingDataGA.report("onPurchase", item, itemNumber, priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.report("onUse", item, itemNumber);
	}
}
