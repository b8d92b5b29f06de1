package com.ad.libad;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the AdColony video network: shows no video and logs each call under the tag
 * "AdColonyNetWork". isShow is true from show() until the host activity resumes again.
 */
public class AdColonyNetWork {
	private static final String TAG = "AdColonyNetWork";
	public boolean isShow = false;

	public AdColonyNetWork(Activity activity, String appId, String zoneId) {
		Log.i(TAG, "new " + appId + " " + zoneId);
	}

	public void init(int delayMillis) {
		Log.i(TAG, "init " + delayMillis);
	}

	public void show() {
		isShow = true;
		Log.i(TAG, "show");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		isShow = false;
		Log.i(TAG, "onResume");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
