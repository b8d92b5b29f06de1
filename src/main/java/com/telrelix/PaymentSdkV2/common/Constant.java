/*
 * Holds the SDK's global switches; isDebug gates debug logging such as PaymentConfig's failure
 * log.
 */
package com.telrelix.PaymentSdkV2.common;

public class Constant {
	public static boolean isDebug = true;
	/**
	 * Set from the ad wall config: whether Facebook shares use the SDK's own content.
	 */
	public static boolean isFacebookUseOurs = false;
}
