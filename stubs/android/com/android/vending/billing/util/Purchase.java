package com.android.vending.billing.util;

/**
 * Stand-in for a paid Google Play purchase: the product it bought.
 */
public class Purchase {
	private final String sku;

	/**
	 * Holds only the sku, while the real Purchase is built from the item type, the purchase JSON
	 * and its signature.
	 */
	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + sku;
	}
}
