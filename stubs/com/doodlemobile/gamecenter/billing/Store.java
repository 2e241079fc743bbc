// Stand-in for the DoodleMobile platform SDK's billing (the billing service is not rebuilt). Message
// `what` to the billing handler starts the purchase of goods[what] as an activity for result; nothing
// answers that request, so it stays unpaid unless a test answers RESULT_OK to it. A paid answer goes
// to the start-consume listener set on Platform, and its consume ends in the goods' onPurchaseSuccess.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {
	public static final int REQUEST_CODE = 10001;
	public static final String ACTION_PURCHASE = "com.doodlemobile.gamecenter.billing.PURCHASE";

	private final Goods[] goods;
	private final Handler billingHandler;
	private final IabHelper helper = new IabHelper();
	private Activity activity;
	private Goods pending;

	public Store(String base64EncodedPublicKey, Goods[] goods) {
		this.goods = goods;
		billingHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				pending = Store.this.goods[msg.what];
				try {
					activity.startActivityForResult(
							new Intent(ACTION_PURCHASE).putExtra("sku", pending.sku), REQUEST_CODE);
				} catch (ActivityNotFoundException e) {
					Log.e("Store", "no billing service for " + pending.sku);
				}
			}
		};
	}

	public Handler getBillingHandler() {
		return billingHandler;
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public void onDestroy() {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		final Goods bought = pending;
		if (resultCode == Activity.RESULT_OK && bought != null) {
			Platform.getInAppBillingStartConsumeListener().onInAppBillingStartConsume(helper,
					new Purchase(bought.sku), new IabHelper.OnConsumeFinishedListener() {
						@Override
						public void onConsumeFinished(Purchase purchase) {
							bought.onPurchaseSuccess(purchase);
						}
					});
		}
		pending = null;
		return true;
	}
}
