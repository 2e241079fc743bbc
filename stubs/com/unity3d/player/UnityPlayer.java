// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): a message to the
// game's scripts is logged with the tag "Unity" as "obj.method(arg)".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String obj, String method, String arg) {
		Log.i("Unity", obj + "." + method + "(" + arg + ")");
	}
}
