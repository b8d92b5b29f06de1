/*
 * Declares the callback that reports a clicked list item's view and position.
 */
package com.telrelix.PaymentSdkV2.view.interfaces;

import android.view.View;

public interface MyItemClickListener {
	public void onItemClickListener(View view, int position);
}
