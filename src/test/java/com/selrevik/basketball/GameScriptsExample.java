package com.selrevik.basketball;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/**
 * The start: plays the part of the game's scripts. Android (here Robolectric) launches MainActivity,
 * then the scripts call its bridge methods; prints what each returned and what reached Unity.
 * Run with: mvn -q test -Dtest=GameScriptsExample
 */
public class GameScriptsExample extends GameTest {
	@Test
	public void play() throws Exception {
		MainActivity activity = launch();
		System.out.println("launched " + activity.getLocalClassName() + ", loading time left "
				+ activity.internalGetTimeLeft() + " ms");
		activity.hideFakeLoading();
		activity.addCoinCount(250);
		System.out.println("addCoinCount(250) -> getCoinCount() = " + activity.getCoinCount());
		System.out.println("isNewMonth() = " + activity.isNewMonth());
		System.out.println("isAdReadyToDisplay() = " + call(activity, "isAdReadyToDisplay"));
		call(activity, "displayAd");
		activity.callBilling(1);
		idle();
		System.out.println("callBilling(1) started " + shadowOf(activity).getNextStartedActivityForResult()
				.intent + ", left unpaid: getCoinCount() = " + activity.getCoinCount());
		for (String message : log("Unity")) {
			System.out.println("to Unity: " + message);
		}
	}
}
