/*
 * Declares the callback that an ad wall task reports its outcome to, together with the ad's
 * parameters.
 */
package com.telrelix.PaymentSdkV2.adwall;

import java.util.ArrayList;

/**
 * Result of an ad wall task: tag 3 success, 0 failure, -1 cancelled; cbParam.get(0) is the ad id.
 */
public interface AdResultCb {
	public void FreeResult(int tag, ArrayList<String> cbParam);
}
