/*
 * Defines the pay type that PaymentManager stores and PaymentLogic drives: initPay once at init
 * with the shared result callback, then Pay for each purchase.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;

/**
 * One way to pay: initialised once with the callback its results go to, then asked to pay.
 */
public abstract class PaymentPayImp {

	public abstract void Final();

	/**
	 * PaymentLogic.doCharge passes the charge point and then the diamond price string as the
	 * varargs.
	 */
	public abstract void Pay(Activity activity, Object... obj);

	public abstract void doDestroy();

	public abstract void doStart();

	public abstract void doStop();

	public abstract boolean initPay(Activity activity, String appId, String extra,
			PaymentInnerCb cb);
}
