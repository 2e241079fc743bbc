// Stand-in for the AppLovin rewarded-video ad service: preload makes one local ad ready; show plays
// it and uses it up. The reward is validated only when the device has a connected network.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
	private final Context context;
	private AppLovinAd ad;

	private AppLovinIncentivizedInterstitial(Context context) {
		this.context = context;
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial(context);
	}

	public void preload(AppLovinAdLoadListener listener) {
		ad = new AppLovinAd();
		if (listener != null) {
			listener.adReceived(ad);
		}
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	public void show(Activity activity, AppLovinAdRewardListener rewardListener,
			Object videoPlaybackListener, AppLovinAdDisplayListener displayListener) {
		AppLovinAd shown = ad;
		if (shown == null) {
			return;
		}
		ad = null;
		displayListener.adDisplayed(shown);
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			rewardListener.userRewardVerified(shown, new HashMap<String, String>());
		} else {
			rewardListener.validationRequestFailed(shown, -1);
		}
		displayListener.adHidden(shown);
	}
}
