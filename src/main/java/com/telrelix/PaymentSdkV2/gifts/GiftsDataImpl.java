/*
 * Declares a source that builds the game's gift list from a context.
 */
package com.telrelix.PaymentSdkV2.gifts;

import android.content.Context;

/**
 * Reads the game's gifts.
 */
public abstract class GiftsDataImpl {
	public abstract GiftsData requestDatas(Context context);
}
