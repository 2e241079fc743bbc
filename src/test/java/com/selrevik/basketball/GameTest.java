/*
 * Shared helpers: launch builds a fresh MainActivity through Robolectric's full setup lifecycle,
 * and the others drain the main looper, read logs, drop the network or call private methods.
 */
package com.selrevik.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches MainActivity as Android does and reads what reached Unity and the stand-ins' logs. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> log(String tag) {
		// Idles first so that messages posted to the Platform or Store handlers have run and
		// logged before the log is read.
		idle();
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static void networkOff() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static Object call(MainActivity activity, String privateMethod) throws Exception {
		// With no parameter types given, getDeclaredMethod finds only no-argument methods declared
		// on MainActivity itself.
		java.lang.reflect.Method m = MainActivity.class.getDeclaredMethod(privateMethod);
		m.setAccessible(true);
		return m.invoke(activity);
	}
}
