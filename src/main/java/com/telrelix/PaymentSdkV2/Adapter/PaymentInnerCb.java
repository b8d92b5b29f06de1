/*
 * Declares the callback through which a pay type reports the outcome of one payment back to the
 * payment logic.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import java.util.ArrayList;

/**
 * Result of one pay type: result 1 paid, 2 not paid; payType is the number PaymentManager gives the
 * pay type; params are the charge point and the product id or price.
 */
public interface PaymentInnerCb {
	public void InnerResult(int result, int payType, ArrayList<String> params);
}
