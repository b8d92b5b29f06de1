/*
 * Sends the player to the market app named by JOY_MARKET_PACKAGE. It launches the app when it is
 * installed and opens the app's store page otherwise, and it can also report the installed
 * version.
 */
package com.telrelix.PaymentSdkV2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The maker's market app, where the game's gifts are handed out.
 */
public class JoyMarket {
	public static final String JOY_MARKET_PACKAGE = "com.joysdk.market";

	/**
	 * Opens the market app on the gift stored by GifsDataJson, or its store page when it is not
	 * installed.
	 */
	public static void JumpToJoyMarket(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(JOY_MARKET_PACKAGE);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + JOY_MARKET_PACKAGE));
		}
		// The gift id is read as a long and is -1 when none was stored; the market gets it
		// together with the game's package name either way.
		intent.putExtra("gift_id", SharePrefUtil.getInstance(activity).getPreferences().getLong("gift_id_for_jump", -1));
		intent.putExtra("package_name", activity.getPackageName());
		activity.startActivity(intent);
	}

	/**
	 * The installed market app's version code, 0 when it is not installed.
	 */
	public static int getJoyMarketVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(JOY_MARKET_PACKAGE, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
