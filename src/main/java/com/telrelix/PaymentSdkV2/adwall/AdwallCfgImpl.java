/*
 * Declares a source that an ad wall config is read from, given a context.
 */
package com.telrelix.PaymentSdkV2.adwall;

import android.content.Context;

/**
 * Reads an ad wall config; null when it cannot be had.
 */
public abstract class AdwallCfgImpl {
	public abstract AdwallCfgData requestCfgData(Context act);
}
