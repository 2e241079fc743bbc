// Stand-in for the DoodleMobile platform SDK's billing (the billing service is not rebuilt): one
// thing the store sells, by its sku.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {
	final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public abstract void onPurchaseSuccess(Purchase purchase);
}
