// Stand-in for the DoodleMobile platform SDK's billing (the billing service is not rebuilt): a paid
// purchase of one sku.
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}
}
