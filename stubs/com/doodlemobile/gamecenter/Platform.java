// Stand-in for the DoodleMobile platform SDK (the maker's, not served). There is no game server: the
// device clock, in seconds, stands in for its time, and with no connected network the fetch fails
// (-1). Ads and more games are not fetched either: what the game asks for is kept as state and logged
// with the tag "Platform". No ad task, result, click or AdMob ad happens here, so those listeners
// are taken and never called.
package com.doodlemobile.gamecenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
	private static final String TAG = "Platform";

	private static Activity activity;
	private static DisplayMetrics metrics;
	private static Handler handler;
	private static boolean fullScreenShowing;
	private static Resources.GetServerTimeListener serverTimeListener;
	private static Resources.FullScreenCloseListener fullScreenCloseListener;
	private static Resources.InAppBillingStartConsumeListener startConsumeListener;

	public static void onCreate(final Activity activity, boolean arg0, boolean arg1) {
		Platform.activity = activity;
		metrics = activity.getResources().getDisplayMetrics();
		fullScreenShowing = false;
		if (Build.VERSION.SDK_INT >= 23) {
			ActivityCompat.requestPermissions(activity,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 258);
		}
		getHandler(activity).post(new Runnable() {
			@Override
			public void run() {
				NetworkInfo info = ((ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				long serverTime = info != null && info.isConnected()
						? System.currentTimeMillis() / 1000 : -1;
				Log.i(TAG, "server time " + serverTime);
				if (serverTimeListener != null) {
					serverTimeListener.onServerTimeRecived(serverTime);
				}
			}
		});
	}

	public static DisplayMetrics getMetrics() {
		return metrics;
	}

	public static Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 2:
						Log.i(TAG, "more games");
						break;
					case 5:
						Log.i(TAG, "feature view shown in " + ((Rect) msg.obj).toShortString());
						break;
					case 6:
						Log.i(TAG, "feature view hidden");
						break;
					case 9:
					case 17:
						fullScreenShowing = true;
						Log.i(TAG, "full screen shown" + (msg.what == 17 ? " at exit" : ""));
						break;
					case 16:
						if (fullScreenShowing) {
							fullScreenShowing = false;
							Log.i(TAG, "full screen closed");
							if (fullScreenCloseListener != null) {
								fullScreenCloseListener.onFullSCreenClosed();
							}
						}
						break;
					}
				}
			};
		}
		return handler;
	}

	public static boolean isFullScreenSmallIsReady() {
		return activity != null && !fullScreenShowing;
	}

	public static boolean isFullScreenSmallShowing() {
		return fullScreenShowing;
	}

	public static Resources.InAppBillingStartConsumeListener getInAppBillingStartConsumeListener() {
		return startConsumeListener;
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
		serverTimeListener = listener;
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
		fullScreenCloseListener = listener;
	}

	public static void setInAppBillingStartConsumeListener(
			Resources.InAppBillingStartConsumeListener listener) {
		startConsumeListener = listener;
	}

	public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener listener) {
	}

	public static void setGetFullScreenResultListener(Resources.GetFullScreenResultListener listener) {
	}

	public static void setFullScreenClickListener(Resources.FullScreenClickListener listener) {
	}

	public static void setAdmobFullCloseListener(Resources.AdmobFullCloseListener listener) {
	}

	public static void setFull_Admob_ID(String id) {
	}

	public static void setGoogleAnalyticsID(String id) {
	}

	public static void onStart() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}
}
