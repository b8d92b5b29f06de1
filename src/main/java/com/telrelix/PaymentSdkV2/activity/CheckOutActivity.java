/*
 * Hosts one purchase. initArgs reads the charge point and a check-out key from the intent, looks
 * up the charge point's product id and limited flag in PaymentConfig, and asks the pay channel at
 * index 0 of PaymentManager to start paying with this activity and request code 16. The flow
 * reports back through onActivityResult, which offers the result to the billing helper from
 * PaymentCheckOut and then finishes the activity in every case, so the activity lives only for
 * that one round trip.
 */
package com.telrelix.PaymentSdkV2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.CheckOut.PaymentCheckOut;
import com.telrelix.PaymentSdkV2.Logic.PaymentCfgData;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;

/**
 * Check out activity present for submit checkout cmd
 */
public class CheckOutActivity extends Activity {
    private static final String TAG = CheckOutActivity.class.getSimpleName();

    /**
     * extra of key when start check out
     */
    public static final String EXTRA_OF_PAY_PARAM_CHARGE_POINT = "extra_of_pay_param_charge_point";
    public static final String EXTRA_OF_CHECK_OUT_KEY = "extra_of_check_out_key";

    /**
     * code request when start for result;
     */
    public static final int ACTIVITY_REQUEST_CODE = 16;

    /**
     * charge point which user inputed
     */
    private int mChgPt;
    private String mCheckOutKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // blank placeholder content view
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER;
        TextView tv = new TextView(this);
        tv.setLayoutParams(params);
        // An empty full-screen text view is the content, so the screen stays blank while the pay
        // flow runs on top.
        setContentView(tv);

        //get charge point
        initArgs();


    }

    private void initArgs() {
        // Falls back to -1 when the extra is missing, and that value is passed to getChargePoint
        // unchanged.
        mChgPt = getIntent().getIntExtra(EXTRA_OF_PAY_PARAM_CHARGE_POINT, -1);
        mCheckOutKey = getIntent().getStringExtra(EXTRA_OF_CHECK_OUT_KEY);

        PaymentCfgData.ChargePoint chargePoint = PaymentConfig.getInstance().getChargePoint(mChgPt);
        // Runs from onCreate, so a new pay request starts each time the activity is created.
        PaymentManager.getInstance().getGivenPay(0).Pay(this, mChgPt, chargePoint.productId,
                chargePoint.limited, ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // The result goes to super only when a helper exists and reports it did not handle it;
        // with no helper the else branch runs, so that log line appears then too.
        Log.e(TAG, "onActivityResult : " + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (PaymentCheckOut.getIabHelper() != null && !PaymentCheckOut.getIabHelper().handleActivityResult(requestCode,
                resultCode, data)) {
            // not handled by the helper
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.e(TAG, "onActivityResult handled by IABUtil.");
        }
        // Finishes however the result was handled, ending the activity after the first result.
        finish();
    }
}
