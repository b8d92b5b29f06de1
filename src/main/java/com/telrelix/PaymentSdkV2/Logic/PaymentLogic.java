/*
 * Connects the game to the payment SDK. init keeps the activity and the game's callback in static
 * fields, loads the charge points, initialises both pay types with the shared mInnerCb and fetches
 * the ad wall config in the background. pay and doCharge read those fields, so init must run
 * first. pay opens the checkout screen or the ad wall according to the config's free type, and
 * every result reaches the game through mInnerCb.
 */
package com.telrelix.PaymentSdkV2.Logic;

import android.app.Activity;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telrelix.PaymentSdkV2.Adapter.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.activity.AdWallActivity;
import com.telrelix.PaymentSdkV2.activity.CheckOutActivity;
import com.telrelix.PaymentSdkV2.adwall.AdwallConfig;
import com.telrelix.PaymentSdkV2.adwall.AdwallNativeConfig;
import com.telrelix.PaymentSdkV2.server.RequestParams;
import com.telrelix.PaymentSdkV2.server.diamond.DiamondRequestServer;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;
import com.telrelix.PaymentSdkV2.util.PropertyUtil;

import java.util.ArrayList;

/**
 * The game's entry to the payment SDK: init once with the game's callback, then pay a charge
 * point, through Google Play when the server's free type is 0 and on the diamond ad wall otherwise.
 */
public class PaymentLogic {
	private static Activity mActivity = null;
	private static PaymentCb mPaymentCb = null;

	/**
	 * Hands each result to the game. A paid diamond charge is first taken off the diamonds and
	 * synced with the server, as earnings are.
	 */
	private static PaymentInnerCb mInnerCb = new PaymentInnerCb() {
		@Override
		public void InnerResult(int result, int payType, ArrayList<String> params) {
			// params.get(1) is the price, parsed as an int, and params.get(0) is the charge point,
			// which is stored as the MIN tag's type; the server request follows, so it sees the
			// new tag.
			if (result == 1 && payType == 1) {
				PreferenceUtil.getInstance(mActivity).minDiamondNum(Integer.valueOf(params.get(1)), params.get(0));
				AdwallConfig.getInstance().doRequestServer(mActivity, DiamondRequestServer.getInstance(mActivity));
			}
			if (mPaymentCb != null) {
				// The game receives the params as an array in the same order, with the charge
				// point first.
				mPaymentCb.PaymentResult(result, params.toArray(new String[params.size()]));
			}
		}
	};

	/**
	 * Loads the charge points and the bundled ad list, sets up both pay types and asks the server
	 * for the ad wall config on a thread of its own.
	 */
	public static void init(final Activity activity, PaymentCb cb) {
		mActivity = activity;
		mPaymentCb = cb;
		PaymentConfig.getInstance().requestConfigData(activity);
		String appId = RequestParams.getGameId(activity);
		String appKey = PropertyUtil.getPropertyFromAssets(activity, "public_key", "", "joy_sdk.chg");
		PaymentManager.getInstance().getGivenPay(0).initPay(activity, appId, appKey, mInnerCb);
		PaymentManager.getInstance().getGivenPay(1).initPay(activity, appId, appKey, mInnerCb);
		AdwallNativeConfig.getInstance().requestConfigData(activity);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
		// Runs AdwallConfig.requestConfigData on a new thread so that init returns without waiting
		// for it; pay may be called before it finishes.
		new Thread() {
			@Override
			public void run() {
				AdwallConfig.getInstance().requestConfigData(activity);
			}
		}.start();
	}

	public static void pay(int chargePoint) {
		// Free type 0 opens CheckOutActivity for Google Play, and any other value opens
		// AdWallActivity; either screen gets the charge point as an int extra under the ad wall's
		// key.
		Intent intent = new Intent(mActivity, AdwallConfig.getInstance().getFreeType() == 0
				? CheckOutActivity.class : AdWallActivity.class);
		intent.putExtra(AdWallActivity.EXTRA_OF_PAY_PARAM_CHARGE_POINT, chargePoint);
		mActivity.startActivity(intent);
	}

	/**
	 * Pays the charge point with diamonds.
	 */
	public static void doCharge(int chargePoint) {
		PaymentCfgData.ChargePoint cp = PaymentConfig.getInstance().getChargePoint(chargePoint);
		// Pay type 1 receives the charge point and the price string from the config.
		PaymentManager.getInstance().getGivenPay(1).Pay(mActivity, chargePoint, cp.price);
	}

	public static PaymentCb getPaymentCb() {
		return mPaymentCb;
	}
}
