// Stand-in for TalkingData Game Analytics, which reports to TalkingData's servers. It sends
// nothing: each report is one logcat line under the tag "TalkingDataGA", with every value given.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class TalkingDataGA {
	static void report(String call, Object... values) {
		Log.i("TalkingDataGA", call + " " + Arrays.toString(values));
	}

	public static void init(Context context, String appId, String channelId) {
		report("init", context.getClass().getSimpleName(), appId, channelId);
	}

	public static void onResume(Activity activity) {
		report("onResume", activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		report("onPause", activity.getClass().getSimpleName());
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		report("onEvent", eventId, eventData);
	}
}
