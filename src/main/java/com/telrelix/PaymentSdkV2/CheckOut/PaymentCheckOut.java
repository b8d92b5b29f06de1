/*
 * Handles Google Play in-app purchases for a payment adapter and reports each outcome through
 * PaymentInnerCb.InnerResult, passing 1 for success or 2 for failure plus a list holding the
 * charge point and product id. initPay starts asynchronous IabHelper setup, whose success sets the
 * static billingIsOk. Pay then either launches the purchase flow or fails at once. Purchase
 * results go to mIabPurchaseFinishedListener; limited items complete there, while others are
 * consumed first and complete in mConsumeFinishedListener. Failures also show an error dialog that
 * finishes the activity when dismissed.
 */
package com.telrelix.PaymentSdkV2.CheckOut;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.telrelix.PaymentSdkV2.Adapter.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.common.Constant;

import java.util.ArrayList;

public class PaymentCheckOut extends PaymentPayImp {

	private static final String TAG = PaymentCheckOut.class.getSimpleName();
	/**
	 * Static, so the helper set up by the most recent initPay is shared by every instance and
	 * returned by getIabHelper; doDestroy disposes it and sets it to null.
	 */
	private static IabHelper mHelper;
	private Activity mCheckOutActivity;
	private PaymentInnerCb mInnerCb;
	// 计费点编号和商品ID
	private ArrayList<String> mParamList = null;
	/**
	 * Chooses the branch in the purchase listener: true completes the purchase without consuming
	 * it, false consumes it first.
	 */
	private boolean isLimited = false;

	public static IabHelper getIabHelper() {
		return mHelper;
	}

	@Override
	public void Final() {
		if (Constant.isDebug)
			Log.e(TAG, " PaymentCheckOut Final ");
	}

	/**
	 * Expects at least four arguments: Integer charge point, String product id, String "limited"
	 * flag and Integer request code. Fewer arguments return silently with no callback, and a wrong
	 * type in slot 0, 1 or 3 throws ClassCastException.
	 */
	@Override
	public void Pay(Activity activity, Object... obj) {
		// 参数依次为计费点编号、商品ID、是否受限、请求码
		if (obj == null || obj.length < 4) {
			return;
		}
		int chargePt = (Integer) obj[0];
		String productId = (String) obj[1];
		try {
			// Boolean.valueOf is true only for "true", ignoring case, so "yes" or "1" count as
			// false. A non-String value is caught here and leaves isLimited at its previous value.
			isLimited = Boolean.valueOf((String) obj[2]);
		} catch (Exception e) {
			Log.e(TAG, "param limited is wrong!");
			e.printStackTrace();
		}
		int requestCode = (Integer) obj[3];
		// Rebuilt on every call, so the listeners report the charge point and product of the
		// latest Pay call. The charge point is stored as text, for example 3 becomes "3".
		mParamList = new ArrayList<String>();
		mParamList.add(String.valueOf(chargePt));
		mParamList.add(productId);

		if (Constant.isDebug)
			Log.e(TAG, " PaymentCheckOut Pay >>>  chargePt : " + chargePt
					+ " , limited : " + isLimited + " , productId : "
					+ productId + " , requestCode : " + requestCode);

		mCheckOutActivity = activity;
		// Depends on setup having already succeeded. A Pay call made before the asynchronous setup
		// finishes takes the failure branch.
		if (billingIsOk) {
			mHelper.launchPurchaseFlow(activity, productId, requestCode,
					mIabPurchaseFinishedListener);
		} else {
			if (mParamList != null && !mParamList.isEmpty()) {
				mInnerCb.InnerResult(2, 0, mParamList);
			}
			complain(mCheckOutActivity,
					"Failed to initiate the Google Play, please help to double check if your area support Google Play or please try to restart the game.");
		}

	}

	/**
	 * Builds the dialog on the UI thread. The static isShowDialog flag lets only one dialog show
	 * at a time across instances, and pressing OK clears the flag and finishes the activity.
	 */
	void alert(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder bld = new AlertDialog.Builder(activity);
				bld.setMessage(message);
				bld.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface di, int which) {
								di.dismiss();
								isShowDialog = false;
								activity.finish();
							}
						});
				if(!isShowDialog){
					bld.create().show();
					isShowDialog = true;
				}
			}
			
		});
		
	}
	private static boolean isShowDialog = false;
	void complain(Activity activity, String message) {
		if (activity != null) {
			alert(activity, "Error: " + message);
		}
	}

	@Override
	public void doDestroy() {
		if (Constant.isDebug)
			Log.e(TAG, " PaymentCheckOut doDestroy ");
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	@Override
	public void doStart() {
		if (Constant.isDebug)
			Log.e(TAG, " PaymentCheckOut doStart ");

	}

	@Override
	public void doStop() {
		if (Constant.isDebug)
			Log.e(TAG, " PaymentCheckOut doStop ");
	}

	private static boolean billingIsOk = false;

	/**
	 * The extra argument is used as the base64-encoded public key for IabHelper, and appId only
	 * appears in the debug log. The method returns true straight away, before setup has finished.
	 */
	@Override
	public boolean initPay(Activity context, String appId, String extra,
			PaymentInnerCb cb) {
		mInnerCb = cb;
		if (Constant.isDebug)
			Log.e(TAG, " PaymentCheckOut initPay  >>>  appId : " + appId
					+ " ,appKey : " + extra);
		String base64EncodedPublicKey = extra;

		mHelper = new IabHelper(context, base64EncodedPublicKey);
		mHelper.enableDebugLogging(Constant.isDebug);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// complain ignores a null activity, so a failed setup shows no dialog and only
				// leaves billingIsOk false.
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain(null,
							"Problem setting up in-app billing: " + result);
					return;
				}
				billingIsOk = true;
				Log.d(TAG, "Setup successful. Querying inventory.");
			}

		});
		return true;
	}

	private IabHelper.OnIabPurchaseFinishedListener mIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (Constant.isDebug)
				Log.e(TAG, "Purchase finished: " + result + ", purchase: "
						+ purchase);

			// A failure is reported and the dialog shown only while mParamList holds the
			// parameters from Pay.
			if (result.isFailure()) {
				if (mParamList != null && !mParamList.isEmpty()) {
					mInnerCb.InnerResult(2, 0, mParamList);
					complain(mCheckOutActivity, "Error purchasing: " + result);

				}
				return;
			}

			// Limited items report success without consuming and close the activity at once.
			if (isLimited){
				if (mParamList != null && !mParamList.isEmpty()) {
					
					mInnerCb.InnerResult(1, 0, mParamList);
					if (Constant.isDebug)
						Log.e(TAG, "成功购买受限商品!");
					mCheckOutActivity.finish();
			}
			} else {
				// Non-limited items must be consumed before success is reported, which happens in
				// mConsumeFinishedListener.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}

		}

	};
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (Constant.isDebug)
				Log.e(TAG, "Consumption finished. Purchase: " + purchase
						+ ", result: " + result);

			// Only a successful consume reports 1 and finishes the activity. A failed consume
			// reports 2 and shows the error dialog, which finishes the activity when dismissed.
			if (result.isSuccess()) {
				// 购买成功
				if (mParamList != null && !mParamList.isEmpty()) {
					mInnerCb.InnerResult(1, 0, mParamList);

					if (Constant.isDebug)
						Log.e(TAG, "够买非受限产品成功");
					mCheckOutActivity.finish();
				}
			} else {
				if (mParamList != null && !mParamList.isEmpty()) {
					mInnerCb.InnerResult(2, 0, mParamList);
					complain(mCheckOutActivity, "Error while consuming: "
							+ result);

				}

			}

		}
	};

}
