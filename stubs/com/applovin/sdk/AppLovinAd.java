// Stand-in for the AppLovin rewarded-video ad service: one local ad.
package com.applovin.sdk;

public class AppLovinAd {
}
