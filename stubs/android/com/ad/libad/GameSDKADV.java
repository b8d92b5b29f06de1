/*
 * Every method only writes a log line, reading one or two settings to build it; showInteristitial
 * and showBanner take a delay they never use, and no ad is loaded, shown or hidden.
 */
package com.ad.libad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;

/**
 * Stand-in for the ad library that drives AdMob, MobileCore, StartApp and Chartboost: it shows no
 * ad and logs each call under the tag "GameSDKADV".
 */
public class GameSDKADV {
	private static final String TAG = "GameSDKADV";

	/**
	 * The ids and settings the host activity hands to the ad networks.
	 */
	public static abstract class AbsGameSDKADV {
		public abstract String getidDeviceTest();

		public abstract String getidAdmob();

		public abstract MobileCore.LOG_TYPE getLogTypeMobileCore();

		public abstract String getIdPopupAdomb();

		public abstract String getIdDevStartapp();

		public abstract String getIdAppStartapp();

		public abstract String getDevHashMobileCore();

		public abstract MobileCore.AD_UNITS getAdUnitsMobileCore();

		public abstract AdSize getAdSizeAdmob();

		public abstract TypeAttachBanner getTypeAttachBanner();

		public abstract int getGravity();

		public abstract String getChartBoostAppId();

		public abstract String getChartBoostAppSignature();

		public abstract String getCategory();
	}

	private final AbsGameSDKADV settings;

	public GameSDKADV(Activity activity, AbsGameSDKADV settings) {
		this.settings = settings;
		Log.i(TAG, "new for " + activity.getPackageName() + ", admob " + settings.getidAdmob());
	}

	public void startEngineSDK(int delayMillis) {
		Log.i(TAG, "startEngineSDK " + delayMillis);
	}

	public void initMobileCoreAndStartApp(int delayMillis) {
		Log.i(TAG, "initMobileCoreAndStartApp " + delayMillis + ", " + settings.getAdUnitsMobileCore());
	}

	public void showInteristitial(int delayMillis) {
		Log.i(TAG, "showInteristitial " + settings.getIdPopupAdomb());
	}

	public void showBanner(int delayMillis) {
		Log.i(TAG, "showBanner " + settings.getAdSizeAdmob() + " at "
				+ (settings.getGravity() == (Gravity.BOTTOM | Gravity.CENTER) ? "bottom" : settings.getGravity()));
	}

	public void hideBanner() {
		Log.i(TAG, "hideBanner");
	}

	public void showMore() {
		Log.i(TAG, "showMore " + settings.getCategory());
	}

	public void onBackPress() {
		Log.i(TAG, "onBackPress");
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
