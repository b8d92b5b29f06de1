/*
 * Shows one full-screen text view with a fixed test message and does nothing else: no intent data,
 * input or result.
 */
package com.telrelix.PaymentSdkV2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FreeKeyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // for test;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        TextView tv = new TextView(this);
        // Gravity centers the text inside the view, which fills its parent through the params
        // below.
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(params);
        tv.setText("JUST FOR TEST\nIn this page you can get free key to exchange gifts!");

        setContentView(tv);
    }
}
