/*
 * Simulates payment against a locally stored diamond balance instead of a store. initPay must run
 * first, because Pay uses the saved callback and context. Pay compares the balance from
 * PreferenceUtil with the price and reports 1 for success or 2 for failure, with second argument
 * 1, through InnerResult.
 */
package com.telrelix.PaymentSdkV2.CheckOut;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Adapter.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.common.Constant;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.util.ArrayList;

public class PaymentFree extends PaymentPayImp {

	private static final String TAG = PaymentFree.class.getSimpleName();
	private PaymentInnerCb mInnerCb;
	private Context mContext;

	@Override
	public void Final() {
		if (Constant.isDebug)
			Log.e(TAG, " PaymentFree Final ");
	}

	@Override
	public void Pay(Activity activity, Object... obj) {
		// Needs at least two arguments: Integer charge point and String price. With fewer it
		// returns silently and no callback fires.
		if (obj == null || obj.length < 2) {
			return;
		}

		int chargePt = (Integer) obj[0];
		// A price that is not numeric throws NumberFormatException, which is not caught here.
		int price = Integer.valueOf((String)obj[1]);
		if (Constant.isDebug)
			Log.e(TAG, " PaymentFree Pay >>>  chargePt : " + chargePt
					+ " , price : " + price);

		// For example, a balance of 50 and a price of 30 reports (1, 1, ["chargePt", "30"]), while
		// a price of 60 reports 2. This method only compares; it never changes the balance.
		int diamondNum = PreferenceUtil.getInstance(mContext).getDiamondNum();
		ArrayList<String> paramList = new ArrayList<String>();
		paramList.add(String.valueOf(chargePt));
		paramList.add(String.valueOf(price));
		// 当本地钻石余量大于等于购买商品价格，则返回成功；否则则返回失败
		if (diamondNum >= price) {
			mInnerCb.InnerResult(1, 1, paramList);
		} else {
			mInnerCb.InnerResult(2, 1, paramList);
		}

	}

	@Override
	public void doDestroy() {
		if (Constant.isDebug)
			Log.e(TAG, " PaymentFree doDestroy ");
	}

	@Override
	public void doStart() {
		if (Constant.isDebug)
			Log.e(TAG, " PaymentFree doStart ");

	}

	@Override
	public void doStop() {
		if (Constant.isDebug)
			Log.e(TAG, " PaymentFree doStop ");
	}

	/**
	 * Always returns true; appId and appKey are not used.
	 */
	@Override
	public boolean initPay(Activity activity, String appId, String appKey,
			PaymentInnerCb cb) {
		mInnerCb = cb;
		mContext = activity;
		return true;
	}
}
