/*
 * Declares the one callback a game implements to learn how each payment ended.
 */
package com.telrelix.PaymentSdkV2;

/**
 * The game's callback for a payment. result 1 is paid and 2 is not; params hold the charge point
 * and then the product id (Google Play) or the diamond price (ad wall).
 */
public interface PaymentCb {
	public void PaymentResult(int result, String[] params);
}
