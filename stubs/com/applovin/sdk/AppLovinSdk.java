// Stand-in for the AppLovin rewarded-video ad service: there is no service to initialize.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
	}
}
