/*
 * Checks MainActivity's ad bridge: the rewarded video, the full-screen ad and the feature view,
 * judged by what reached the "Unity" and "Platform" log tags. Private bridge methods are reached
 * by reflection through GameTest.call.
 */
package com.selrevik.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

public class AdsTest extends GameTest {
	@Test
	public void rewardedVideoTellsUnityAndPreloadsTheNext() throws Exception {
		MainActivity activity = launch();
		assertEquals(true, call(activity, "isAdReadyToDisplay"));
		// AppLovinIncentivizedInterstitial.show uses up its one preloaded ad, so the ad being
		// ready again afterwards means a new preload was made.
		call(activity, "displayAd");
		assertTrue(log("Unity").contains("Platform.onAdClosed(1)"));
		assertEquals(true, call(activity, "isAdReadyToDisplay"));
	}

	/**
	 * The screen below is 800x480 dp at mdpi, where a dp is one pixel; the logged feature-view
	 * rect ends at y 480, the bottom of the screen.
	 */
	@Test
	@Config(qualifiers = "w800dp-h480dp-mdpi")
	public void fullScreenAndFeatureViewShowAndClose() {
		MainActivity activity = launch();
		assertTrue(activity.isFullScreenReady());
		activity.showFullScreen(false);
		idle();
		assertTrue(activity.isFullScreenShowing());
		activity.closeFullScreen();
		assertTrue(log("Unity").contains("Platform.onFullScreenSmallClosed()"));
		assertFalse(activity.isFullScreenShowing());
		activity.showFullScreen(true);
		activity.showFeatureView();
		activity.closeFeatureView();
		assertTrue(log("Platform").containsAll(Arrays.asList("full screen shown at exit",
				"feature view shown in [190,407][610,480]", "feature view hidden")));
	}

	@Test
	public void noRewardWithoutValidationAndNoAdsWhenAdsFree() throws Exception {
		MainActivity activity = launch();
		networkOff();
		// Without a connected network, show calls validationRequestFailed instead of
		// userRewardVerified, so no onAdClosed(1) is expected.
		call(activity, "displayAd");
		assertFalse(log("Unity").contains("Platform.onAdClosed(1)"));
		assertEquals(true, call(activity, "isAdReadyToDisplay"));

		activity.setAdsFree(true);
		activity.showFullScreen(false);
		activity.showFeatureView();
		assertFalse(activity.isFullScreenReady() || activity.isFullScreenShowing());
		for (String message : log("Platform")) {
			assertFalse(message, message.contains("shown"));
		}
	}
}
