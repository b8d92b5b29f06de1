/*
 * Builds each of BaseView's static layouts at 720 x 1280 and walks its view tree, counting images
 * and buttons and failing on any that has no drawable or background. Each layout is placed in a
 * FrameLayout set as the activity's content before it is walked. Its count must equal the entry of
 * pieces at the same index, so a layout that gains or loses art fails by its index.
 */
package com.telrelix.PaymentSdkV2.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrelix.PaymentSdkV2.activity.FreeKeyActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseViewTest {

    /** Counts the images and button backgrounds under view, failing on any that has none. */
    private static int art(View view, String layout) {
        int count = 0;
        if (view instanceof ImageView) {
            assertNotNull(layout + ": an image without art", ((ImageView) view).getDrawable());
            count++;
        }
        if (view instanceof Button) {
            assertNotNull(layout + ": a button without art", view.getBackground());
            count++;
        }
        // Groups are descended into, and only their images and buttons add to the count.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += art(((ViewGroup) view).getChildAt(i), layout);
            }
        }
        return count;
    }

    @Test
    public void eachLayoutBuildsAndShowsItsArt() {
        Activity activity = Robolectric.buildActivity(FreeKeyActivity.class).setup().get();
        Context c = activity;
        int w = 720;
        int h = 1280;
        List<View> layouts = List.of(BaseView.getDialogLayout(c, w, h), BaseView.getExchangeDialogLayout(c, w, h),
                BaseView.getExchangeResultDialogLayout(c, w, h), BaseView.getExchangeTopLayout(c, w, h),
                BaseView.getExchangeHBottomLayout(c, w, h), BaseView.getExchangeVRedeemView(c, w, h),
                BaseView.getExchangeMoreGiftButton(c, w, h), BaseView.getExchangeGiftItemView(c, w, h),
                BaseView.getToastLayout(c, w, h), BaseView.getCDKEYProgressLayout(c, w, h),
                BaseView.getGiftProgressLayout(c, w, h));
        // The counts follow the order of layouts; the two progress layouts at indices 9 and 10
        // must hold no art at all.
        int[] pieces = {5, 5, 4, 4, 2, 1, 1, 2, 1, 0, 0};
        for (int i = 0; i < layouts.size(); i++) {
            FrameLayout host = new FrameLayout(c);
            host.addView(layouts.get(i));
            // Each layout is attached to the window through its host before it is walked, one
            // layout at a time.
            activity.setContentView(host);
            assertEquals("layout " + i, pieces[i], art(layouts.get(i), "layout " + i));
        }
    }
}
