/*
 * Builds the landscape ad wall in code from BaseView's parts: a frame holding the content column,
 * with the toast stacked over it. getLayoutView calls getContentLayout, which subclasses override
 * to rearrange the column, and every view gets a BaseView id so the activities can find it.
 */
package com.telrelix.PaymentSdkV2.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The ad wall in landscape: the top bar with the diamonds, the buy button and close, the text,
 * the list of ads, and the toast over the bottom.
 */
public class AdwallHLayoutView extends BaseView {
    private static AdwallHLayoutView mInstance = null;

    public static AdwallHLayoutView getInstance() {
        if (mInstance == null) {
            mInstance = new AdwallHLayoutView();
        }
        return mInstance;
    }

    @Override
    public View getLayoutView(Context pContext, int pWidth, int pHeight) {
        // A frame draws its children in the order they were added, so the toast, added last,
        // appears over the content.
        FrameLayout layout = new FrameLayout(pContext);
        layout.setBackgroundColor(Color.rgb(24, 48, 78));
        layout.addView(getContentLayout(pContext, pWidth, pHeight));
        layout.addView(getToastLayout(pContext, pWidth, pHeight));
        return layout;
    }

    protected LinearLayout getContentLayout(Context pContext, int pWidth, int pHeight) {
        LinearLayout content = new LinearLayout(pContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(getTopLayout(pContext, pWidth, pHeight));
        content.addView(getTextLayout(pContext, pWidth, pHeight));
        RecyclerView recyclerView = new RecyclerView(pContext);
        recyclerView.setId(AD_WALL_RECYCLER_VIEW);
        // A height of 0 with weight 1 gives the list all the height that the bars above it leave.
        content.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return content;
    }
}
