/*
 * Starts FreeKeyActivity and checks that the first view under its content is a TextView showing
 * the fixed two-line text; the cast fails if that view is anything else.
 */
package com.telrelix.PaymentSdkV2.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeKeyActivityTest {

    @Test
    public void showsItsText() {
        FreeKeyActivity activity = Robolectric.buildActivity(FreeKeyActivity.class).setup().get();
        TextView text = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("JUST FOR TEST\nIn this page you can get free key to exchange gifts!", text.getText().toString());
    }
}
