package com.telrelix.PaymentSdkV2.activity;

import com.telrelix.PaymentSdkV2.view.BaseView;

/**
 * The ad wall's views are built in code by BaseView with numeric ids; these are their names.
 */
public final class R {
    public static final class id {
        public static final int diamond_tv = BaseView.AD_WALL_VIEW_DIAMOND_ID;
        public static final int close_iv = BaseView.AD_WALL_VIEW_CLOSE_ID;
        public static final int add_iv = BaseView.AD_WALL_VIEW_ADD_ID;
        public static final int buy_button = BaseView.AD_WALL_BUY_BUTTON_ID;
        public static final int listview_adwall = BaseView.AD_WALL_RECYCLER_VIEW;
        public static final int ll_adwall_toast_layout = BaseView.TOAST_VIEW_ID;
        public static final int tv_adwall_toast_view = BaseView.TOAST_TIP_VIEW_ID;
        public static final int tv_adwall_toast_close = BaseView.TOAST_CLOSE_VIEW_ID;
        /** the adapter's price type view, the tip after the diamonds */
        public static final int btn_free_download = BaseView.AD_WALL_PRICE_TYPE_VIEW_ID;
    }
}
