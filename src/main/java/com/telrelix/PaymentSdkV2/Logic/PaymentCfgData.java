/*
 * Holds the charge points that PaymentConfig reads, keyed by the number the game pays with; every
 * field keeps its JSON string.
 */
package com.telrelix.PaymentSdkV2.Logic;

import java.util.HashMap;

/**
 * The game's charge points, by number.
 */
public class PaymentCfgData {
	public HashMap<Integer, ChargePoint> chargePoints = new HashMap<Integer, ChargePoint>();

	public static class ChargePoint {
		/** Google Play product id */
		public String productId;
		/** "true" for an item bought once, which is not consumed */
		public String limited;
		/** price in diamonds on the ad wall */
		public String price;
	}
}
