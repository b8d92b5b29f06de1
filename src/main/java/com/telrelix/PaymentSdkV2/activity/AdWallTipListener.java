/*
 * Handles the "got it" tap of each tip bubble from AdWallActivity.addShowTips and picks the next
 * step from the id of the view the tip pointed at. The diamond count leads to a tip on the
 * adapter's tip view, the free-download button leads to the buy-button tip, and the buy button
 * posts the toast message after one second.
 */
package com.telrelix.PaymentSdkV2.activity;

import android.view.View;

import net.frederico.showtipsview.ShowTipsViewInterface;

class AdWallTipListener implements ShowTipsViewInterface {
    private final View targetView;
    final AdWallActivity adWallActivity;

    AdWallTipListener(AdWallActivity adWallActivity, View targetView) {
        this.adWallActivity = adWallActivity;
        this.targetView = targetView;
    }

    @Override
    public void gotItClicked() {
        // A null target ends the chain with no further tip or toast.
        if (targetView == null) {
            return;
        }
        switch (targetView.getId()) {
            case R.id.diamond_tv:
                View view = adWallActivity.mRecyclerLinearAdapter.getTipView();
                // When the adapter has no tip view, the chain stops here and this listener does
                // not schedule the toast.
                if (view != null) {
                    adWallActivity.addShowTips(view, "Get Free Diamonds", "Download or share games to get free diamonds! ", "Next");
                }
                break;
            case R.id.buy_button:
                // message that shows the toast view
                adWallActivity.mHandler.sendEmptyMessageDelayed(AdWallActivity.MSG_OF_SHOW_TOAST, 1000);
                break;
            case R.id.btn_free_download:
                adWallActivity.addShowTips(adWallActivity.mBuyButton, "Buy Button", "You can buy the item you like when your diamonds is enough!" +
                        " but if it's not enough you can do the following free items to earn some!", "Got It");
                break;
        }

    }
}
