// Stand-in for the DoodleMobile platform SDK's billing (the billing service is not rebuilt): there is
// no service to tell, so consuming a purchase ends at once in its listener.
package com.doodlemobile.gamecenter.billing.util;

public class IabHelper {
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase);
	}
}
