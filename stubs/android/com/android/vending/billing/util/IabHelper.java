package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google Play in-app billing: setup succeeds, and every purchase answers unpaid.
 * Only a test's own call to payNextPurchaseForTest makes the next purchase succeed.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";
	private static boolean payNextPurchase = false;
	private boolean debugLog = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static void payNextPurchaseForTest() {
		payNextPurchase = true;
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	/**
	 * Calls the listener at once, before returning, while the real IabHelper opens the Play
	 * purchase screen and answers later through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		boolean paid = payNextPurchase;
		payNextPurchase = false;
		if (debugLog)
			Log.d(TAG, "purchase " + sku + (paid ? " paid" : " unpaid"));
		if (paid)
			listener.onIabPurchaseFinished(new IabResult(true, "Success"), new Purchase(sku));
		else
			listener.onIabPurchaseFinished(new IabResult(false, "Item not paid"), null);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(true, "Successful consume of sku " + purchase.getSku()));
	}

	/**
	 * Always false here, unlike the real helper, which returns true for a result with its own
	 * request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
