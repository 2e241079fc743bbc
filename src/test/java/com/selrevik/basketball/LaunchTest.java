/*
 * Checks that launch shows the fake_loading view and that hideFakeLoading makes it GONE.
 */
package com.selrevik.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class LaunchTest extends GameTest {
	@Test
	public void launchShowsTheLoadingScreenUntilItIsHidden() {
		long start = System.currentTimeMillis();
		MainActivity activity = launch();
		View loading = activity.findViewById(R.id.fake_loading);
		assertEquals(View.VISIBLE, loading.getVisibility());
		long left = activity.internalGetTimeLeft();
		// The countdown starts at 5500 ms, so a launch that took 40 ms allows anything from 5460
		// to 5500.
		assertTrue(left <= 5500 && left >= 5500 - (System.currentTimeMillis() - start));

		activity.hideFakeLoading();
		assertEquals(View.GONE, loading.getVisibility());
	}
}
