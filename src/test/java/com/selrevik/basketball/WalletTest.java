/*
 * Checks the wallet and the store: counts and flags survive a relaunch, and only a paid answer
 * credits a pack. buy answers the purchase request that callBilling starts through Store's
 * handler.
 */
package com.selrevik.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class WalletTest extends GameTest {
	/** The game buys goodsArray[index]; the store is answered with resultCode. */
	static void buy(MainActivity activity, int index, int resultCode) {
		activity.callBilling(index);
		// Store's handler runs on the main looper, so the request exists only after idling.
		idle();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Answering with the same intent gives Store its REQUEST_CODE 10001; any result other than
		// RESULT_OK clears the pending goods without a credit.
		shadowOf(activity).receiveResult(request.intent, resultCode, new Intent());
	}

	@Test
	public void walletAndFlagsAreKeptAcrossRestarts() {
		MainActivity activity = launch();
		activity.addCoinCount(100);
		activity.addCoinCount(-30);
		activity.addGemCount(7);
		activity.addCardCount(3);
		activity.addPackageCount(2);
		assertFalse(activity.IsEnterRealGame() || activity.IsShowedRate() || activity.getIsAdFree());
		activity.setEnterRealGame();
		activity.setShowedRate();
		activity.setAdsFree(true);

		MainActivity restarted = launch();
		// 100 - 30 = 70: a negative amount subtracts.
		assertEquals(70, restarted.getCoinCount());
		assertEquals(7, restarted.getGemCount());
		assertEquals(3, restarted.getCardCount());
		assertEquals(2, restarted.getPackageCount());
		assertTrue(restarted.IsEnterRealGame() && restarted.IsShowedRate() && restarted.getIsAdFree());
	}

	@Test
	public void paidCoinPackCreditsCoinsAndRemovesAds() {
		MainActivity activity = launch();
		buy(activity, 1, Activity.RESULT_OK);
		assertEquals(13000, activity.getCoinCount());
		// Pack 1 is sku_499: it gives 13000 coins, sends a purchase message to Unity and turns ads
		// off.
		assertTrue(log("Unity").contains("Platform.onPurcaseSuccess(sku_499)"));
		assertTrue(activity.getIsAdFree());
	}

	@Test
	public void eachPackCreditsItsGoods() {
		MainActivity activity = launch();
		buy(activity, 1, Activity.RESULT_CANCELED);
		assertEquals(0, activity.getCoinCount());
		assertTrue(log("Unity").isEmpty());

		buy(activity, 0, Activity.RESULT_OK);
		buy(activity, 6, Activity.RESULT_OK);
		buy(activity, 12, Activity.RESULT_OK);
		// Packs 0, 6 and 12 together give 7000 coins, 50 gems, 3 packages and 50 cards, but leave
		// ads on.
		assertEquals(5000 + 2000, activity.getCoinCount());
		assertEquals(50, activity.getGemCount());
		assertEquals(3, activity.getPackageCount());
		assertEquals(50, activity.getCardCount());
		assertFalse(activity.getIsAdFree());

		buy(activity, 7, Activity.RESULT_OK);
		// Pack 7 adds 130 gems and turns ads off.
		assertEquals(50 + 130, activity.getGemCount());
		assertTrue(activity.getIsAdFree());
	}
}
