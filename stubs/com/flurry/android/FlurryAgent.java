// Stand-in for the Flurry analytics service: sessions and events are logged with the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("Flurry", "session start");
	}

	public static void onEndSession(Context context) {
		Log.i("Flurry", "session end");
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i("Flurry", eventId + " " + parameters);
	}
}
