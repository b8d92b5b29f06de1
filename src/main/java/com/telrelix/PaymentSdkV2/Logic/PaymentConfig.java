/*
 * Loads the bundled charge-point list at init and answers lookups by number from it.
 * requestConfigData parses the whole asset into a fresh PaymentCfgData and swaps it in only after
 * every entry has parsed. A failed load therefore leaves the previous table, or the empty one, in
 * place, and getChargePoint then returns null for every number.
 */
package com.telrelix.PaymentSdkV2.Logic;

import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.common.Constant;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The charge points bundled with the game in the asset payment_cfg.chg.
 */
public class PaymentConfig {
	private static final String TAG = PaymentConfig.class.getSimpleName();
	private static PaymentConfig mInstance = null;
	private PaymentCfgData mConfigData = new PaymentCfgData();

	public static PaymentConfig getInstance() {
		if (mInstance == null) {
			mInstance = new PaymentConfig();
		}
		return mInstance;
	}

	public boolean requestConfigData(Context context) {
		PaymentCfgData cfgData = new PaymentCfgData();
		try {
			InputStream is = context.getAssets().open("payment_cfg.chg");
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			// The asset must be a JSON object whose charge_points array holds objects with
			// charge_point, product_id, limited and price; a missing key throws, and the whole
			// load fails.
			JSONArray ja = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("charge_points");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jobj = ja.getJSONObject(i);
				PaymentCfgData.ChargePoint chargePoint = new PaymentCfgData.ChargePoint();
				chargePoint.productId = jobj.getString("product_id");
				chargePoint.limited = jobj.getString("limited");
				chargePoint.price = jobj.getString("price");
				// When a charge_point number repeats, the last entry with it wins.
				cfgData.chargePoints.put(jobj.getInt("charge_point"), chargePoint);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Constant.isDebug) {
				Log.e(TAG, " requestPaymentCfgData failed !");
			}
			return false;
		}
		mConfigData = cfgData;
		return true;
	}

	/**
	 * Returns null for a charge point the game does not have.
	 */
	public PaymentCfgData.ChargePoint getChargePoint(int chargePoint) {
		return mConfigData.chargePoints.get(chargePoint);
	}
}
