/*
 * Holds one lazily created table of pay types and hands out a pay type by its index.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import com.telrelix.PaymentSdkV2.CheckOut.PaymentCheckOut;
import com.telrelix.PaymentSdkV2.CheckOut.PaymentFree;

public class PaymentManager {
	private static PaymentManager mInstance = null;
	/**
	 * Indexed by pay type, the number each one's results carry: 0 Google Play, 1 diamonds.
	 */
	private final PaymentPayImp[] mPays = { new PaymentCheckOut(), new PaymentFree() };

	public static PaymentManager getInstance() {
		if (mInstance == null) {
			mInstance = new PaymentManager();
		}
		return mInstance;
	}

	public PaymentPayImp getGivenPay(int payType) {
		// payType must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
		return mPays[payType];
	}
}
