/*
 * Wraps the game's private preferences file named telrelix_payment_sdk; JoyMarket reads the gift
 * id for its jump from it.
 */
package com.telrelix.PaymentSdkV2.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences in the game.
 */
public class SharePrefUtil {
	private final SharedPreferences mPreferences;

	private SharePrefUtil(Context context) {
		mPreferences = context.getSharedPreferences("telrelix_payment_sdk", Context.MODE_PRIVATE);
	}

	/**
	 * Each call wraps a new instance, while the platform shares the preferences themselves.
	 */
	public static SharePrefUtil getInstance(Context context) {
		return new SharePrefUtil(context);
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}
}
