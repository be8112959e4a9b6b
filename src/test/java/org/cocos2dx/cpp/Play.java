/*
 * Runs TdgaActivity under Robolectric from a script rather than from the engine. An optional imei
 * system property sets the shadow phone's device id. The activity is then created, started and
 * resumed. Each line of the calls file becomes one call to a public static method of TdgaActivity,
 * and the activity is paused at the end.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: plays the engine's part, calling TdgaActivity as the -Dcalls file says. See README. */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		// When the property is absent, the device id stays at whatever the Robolectric shadow
		// gives.
		String imei = System.getProperty("imei");
		if (imei != null) {
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
					.setDeviceId(imei);
		}
		// setup() runs the whole launch, so the activity's start-up reports are logged before any
		// scripted call.
		ActivityController<TdgaActivity> controller = Robolectric.buildActivity(TdgaActivity.class)
				.setup();
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls")));
		for (int n = 0; n < lines.size(); n++) {
			// Splitting on whitespace means no argument can hold a space. An empty line gives the
			// name "" with no arguments, so it fails in call.
			String[] words = lines.get(n).trim().split("\\s+");
			String[] args = new String[words.length - 1];
			System.arraycopy(words, 1, args, 0, args.length);
			// Passing n + 1 makes error messages count lines from 1.
			call(n + 1, lines.get(n), words[0], args);
		}
		// Pausing lets the session end report as well.
		controller.pause();
	}

	/**
	 * Takes the first public static method with this name and argument count, and passes every
	 * argument as a String. Where overloads share a count, the pick follows getMethods' order.
	 */
	private static void call(int n, String line, String name, String[] args) throws Exception {
		for (Method method : TdgaActivity.class.getMethods()) {
			if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
					&& method.getParameterCount() == args.length) {
				method.invoke(null, (Object[]) args);
				return;
			}
		}
		throw new IllegalArgumentException("line " + n + " names no such method: " + line);
	}
}
