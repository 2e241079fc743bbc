// Stand-in for the AppLovin rewarded-video ad service: told when an ad is loaded.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
