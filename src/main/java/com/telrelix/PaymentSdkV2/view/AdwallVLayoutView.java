/*
 * Reuses the landscape column but moves the buy button: it takes the button out of the top bar and
 * appends BaseView's buy button bar under the list.
 */
package com.telrelix.PaymentSdkV2.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The ad wall in portrait: as in landscape, but the buy button sits in a bar under the list
 * instead of in the top bar.
 */
public class AdwallVLayoutView extends AdwallHLayoutView {
    private static AdwallVLayoutView mInstance = null;

    public static AdwallVLayoutView getInstance() {
        if (mInstance == null) {
            mInstance = new AdwallVLayoutView();
        }
        return mInstance;
    }

    @Override
    protected LinearLayout getContentLayout(Context pContext, int pWidth, int pHeight) {
        LinearLayout content = super.getContentLayout(pContext, pWidth, pHeight);
        // findViewById searches the whole column, so the top bar must hold a view with
        // AD_WALL_BUY_BUTTON_ID; removing it leaves only the bar's button to answer later lookups
        // by that id.
        View topBuyButton = content.findViewById(AD_WALL_BUY_BUTTON_ID);
        ((ViewGroup) topBuyButton.getParent()).removeView(topBuyButton);
        content.addView(getBuyButtonLayout(pContext, pWidth, pHeight));
        return content;
    }
}
