/*
 * Runs the ad wall shown before a purchase. initArgs reads the charge point from the intent, loads
 * the diamond count and ad lists from AdwallLogic, and records the screen size. onCreate uses that
 * size to choose the horizontal or vertical layout and lists the ads in a RecyclerView. Tapping an
 * ad asks AdwallLogic to run a download or share, and results come back through FreeResult, which
 * on success refreshes the diamond count and removes the row. The buy button charges through
 * PaymentLogic when the diamonds cover the price. onDestroy flushes view counts and reports result
 * code 2 to the payment callback unless a charge was started.
 */
package com.telrelix.PaymentSdkV2.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.Logic.PaymentLogic;
import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.adwall.AdResultCb;
import com.telrelix.PaymentSdkV2.adwall.AdwallCfgData.AdItem;
import com.telrelix.PaymentSdkV2.adwall.AdwallLogic;
import com.telrelix.PaymentSdkV2.util.JoyMarket;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;
import com.telrelix.PaymentSdkV2.util.SharePrefUtil;
import com.telrelix.PaymentSdkV2.view.AdwallHLayoutView;
import com.telrelix.PaymentSdkV2.view.AdwallVLayoutView;
import com.telrelix.PaymentSdkV2.view.adpater.RecyclerViewAdapter;
import com.telrelix.PaymentSdkV2.view.interfaces.MyItemClickListener;

import java.util.ArrayList;
import java.util.Set;

import net.frederico.showtipsview.ShowTipsView;

/**
 * Activity showing the ad wall.
 */
public class AdWallActivity extends Activity implements View.OnClickListener, AdResultCb {
    private static final String TAG = AdWallActivity.class.getSimpleName();

    /**
     * Static, so every onCreate overwrites the value for all instances; getScreenOrientation only
     * ever yields landscape or portrait.
     */
    private static int CURRENT_SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    /**
     * extra key of the charge point
     */
    public static final String EXTRA_OF_PAY_PARAM_CHARGE_POINT = "extra_of_pay_param_charge_point";
    /**
     * message that shows the toast view; AdWallTipListener posts it too
     */
    static final int MSG_OF_SHOW_TOAST = 16;

    /**
     * views of adwall
     */
    private TextView mDiamondView;
    private ImageView mCloseView;
    private ImageView mAddView;
    private RecyclerView mRecyclerView;

    /**
     * buy button ;
     */
    Button mBuyButton;

    /**
     * used to start paying;
     */
    private int chgPt;
    /**
     * Price of chgPt parsed from the config string in initArgs; onClick compares the current
     * diamond count against it.
     */
    private int ptPrice;

    /**
     * Toast bar views; showToastView slides the layout in and closeToastView slides it out.
     */
    private LinearLayout mToastLayout;
    private TextView mToastTipView;
    private TextView mToastCloseView;

    /**
     * diamond num of current user
     */
    private int diamondNum;

    /**
     * list of ads which display to the user ;
     */
    private ArrayList<AdItem> adItemList;
    /**
     * ads list which should display as native type;
     */
    private ArrayList<AdItem> nativeItemList;

    /**
     * screen attr
     */
    private int screenHeight;
    /**
     * Pixel size of the display, filled in initArgs before the layout is built, and also passed to
     * the layout and the adapter.
     */
    private int screenWidth;

    /**
     * for recycler linearlayout
     */
    private LinearLayoutManager mLinearLayoutManager;
    private SharedPreferences mPreferences;
    /**
     * Package-visible because AdWallTipListener asks it for the tip view of the free-item rows.
     */
    RecyclerViewAdapter mRecyclerLinearAdapter;

    /**
     * Set only after PaymentLogic.doCharge in onClick; onDestroy reads it to decide whether to
     * send the fallback result.
     */
    private boolean hasDoCallBack = false;
    /**
     * Reloaded from preferences on every onResume; false means the first-run tip chain has not
     * been shown yet.
     */
    private boolean isShowTip = true;
    /**
     * Reloaded in onResume; the toast message is ignored unless this is true.
     */
    private boolean isHasGift = false;
    /**
     * Once set, later toast messages do nothing, so the slide-in and its view count happen at most
     * once per activity.
     */
    private boolean isShowToast = false;

    /**
     * handler of this activity
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OF_SHOW_TOAST:
                    // The message can be posted by onResume and by AdWallTipListener, and onResume
                    // runs again after each return to the screen; this guard keeps the toast from
                    // replaying.
                    if (!isShowToast && isHasGift) {
                        showToastView();
                        doCountViews("adwall_toast_view", true);
                        isShowToast = true;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView below, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before getScreenOrientation and the layout builders, which both read
        // screenWidth and screenHeight.
        initArgs();

        CURRENT_SCREEN_ORIENTATION = getScreenOrientation();

        // Since getScreenOrientation returns only these two values, default does not happen and a
        // content view is always set.
        switch (CURRENT_SCREEN_ORIENTATION) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                setContentView(AdwallHLayoutView.getInstance().getLayoutView(
                        this, screenHeight, screenWidth));
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                setContentView(AdwallVLayoutView.getInstance().getLayoutView(
                        this, screenHeight, screenWidth));
                break;

            default:
                break;
        }
        // Runs after setContentView because findViewById searches the view just set; both layouts
        // must carry the same ids.
        findViews();
        initViews();
    }

    /**
     * Returns the layout orientation to use for the requested
     * orientation.
     *
     * @return the current screen orientation
     */
    private int getScreenOrientation() {
        // Any value other than the two fixed ones falls back to shape: a 1080 by 1920 display
        // gives portrait, and 1920 by 1080 gives landscape.
        int rotation = getRequestedOrientation();
        if (rotation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            // any other requested orientation is decided by the screen size
            return screenWidth > screenHeight
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    private void initArgs() {
        // Yields -1 when the extra is missing, and that value is passed on to getChargePoint
        // unchanged.
        chgPt = getIntent().getIntExtra(EXTRA_OF_PAY_PARAM_CHARGE_POINT, -1);
        // The price is stored as a string; Integer.valueOf throws NumberFormatException if it is
        // not a whole number.
        ptPrice = Integer.valueOf(PaymentConfig.getInstance().getChargePoint(chgPt).price);
        // The second argument is this activity as the AdResultCb, so ad outcomes reach FreeResult
        // below.
        AdwallLogic adwallLogic = AdwallLogic.getInstance(this, this);
        diamondNum = adwallLogic.getDiamondNum(this);
        adItemList = adwallLogic.getAdItemList(this);
        nativeItemList = adwallLogic.getNativeAdItemList();
        mPreferences = SharePrefUtil.getInstance(this).getPreferences();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void findViews() {
        mDiamondView = (TextView) findViewById(R.id.diamond_tv);
        mCloseView = (ImageView) findViewById(R.id.close_iv);
        mAddView = (ImageView) findViewById(R.id.add_iv);
        mBuyButton = (Button) findViewById(R.id.buy_button);
        mRecyclerView = (RecyclerView) findViewById(R.id.listview_adwall);

        mToastLayout = (LinearLayout) findViewById(R.id.ll_adwall_toast_layout);
        mToastTipView = (TextView) findViewById(R.id.tv_adwall_toast_view);
        mToastCloseView = (TextView) findViewById(R.id.tv_adwall_toast_close);

    }

    private void initViews() {
        // Shows the count read in initArgs; FreeResult later replaces the text with a fresh count
        // after each success.
        mDiamondView.setText(String.valueOf(diamondNum));
        mCloseView.setOnClickListener(this);
        mAddView.setOnClickListener(this);
        mBuyButton.setOnClickListener(this);

        mToastTipView.setText("Go To Get Free Gifts");
        mToastLayout.setOnClickListener(this);
        mToastCloseView.setOnClickListener(this);

        // recycler views
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter positions are used as indexes into adItemList, both on click and in
        // doRemoveAdItem.
        mRecyclerLinearAdapter = new RecyclerViewAdapter(this,
                adItemList, nativeItemList, screenHeight, screenWidth);
        // Clicks arrive with an adapter position; see onAdItemClickListener.
        mRecyclerLinearAdapter.setOnItemClickListener(onAdItemClickListener);
        mRecyclerView.setAdapter(mRecyclerLinearAdapter);
    }

    private MyItemClickListener onAdItemClickListener = new MyItemClickListener() {

        @Override
        public void onItemClickListener(View view, int position) {
            AdItem adItem = adItemList.get(position);
            // Action type 3 is a download and 2 is a share; any other type does nothing here but
            // is still counted below.
            switch (adItem.actionType) {
                case 3: // download
                    AdwallLogic.getInstance(
                            AdWallActivity.this, AdWallActivity.this).doFree(adItem);
                    break;

                case 2: // share
                    AdwallLogic adwallLogic = AdwallLogic.getInstance(
                            AdWallActivity.this, AdWallActivity.this);
                    String shareImgPath = doSaveShareImage(adItem);
                    adwallLogic.doFree(adItem, shareImgPath);
                    break;
            }
            // Counts the click whatever the action type, through the overload that keys on the
            // image file name.
            doCountViews(adItem);
        }
    };

    private String doSaveShareImage(AdItem adItem) {
        String shareImgPath = "";
        return shareImgPath;
    }

    /**
     * The count key is the image URL minus its first absUrl.length() characters: with absUrl of 10
     * characters and a 15-character bannerUrl, the key is its last 5 characters. Each URL must be
     * at least as long as absUrl, or substring throws. Show types other than 1 and 2 are not
     * counted.
     */
    private void doCountViews(AdItem adItem) {
        switch (adItem.showType) {
            case 1: // banner
                PreferenceUtil.getInstance(this).updateCountViews(
                        adItem.bannerUrl.substring(adItem.absUrl.length()),
                        false);
                break;

            case 2: // icon
                PreferenceUtil.getInstance(this).updateCountViews(
                        adItem.iconUrl.substring(adItem.absUrl.length()), false);
                break;

            default:
                break;
        }
    }

    /**
     * A null or empty set does nothing; otherwise each name is counted with isShow true, as a view
     * and not a click.
     */
    private void doCountViews(Set<String> countViewsList) {
        if (countViewsList == null || countViewsList.isEmpty()) {
            return;
        } else {
            PreferenceUtil pf = PreferenceUtil.getInstance(this);
            for (String picName : countViewsList) {
                pf.updateCountViews(picName, true);
            }
        }
    }

    /**
     * Clicks on the buy button and toast are counted with false, and showing them with true.
     */
    private void doCountViews(String tag, boolean isShow) {
        PreferenceUtil.getInstance(this).updateCountViews(tag, isShow);
    }

    /**
     * Wraps its work in runOnUiThread so the view updates below run on the main thread whatever
     * thread AdwallLogic calls from. Only index 0 of cbParam is read.
     */
    @Override
    public void FreeResult(final int tag, final ArrayList<String> cbParam) {
        /** for all of ads callback to show results; there is three : success (3),
        fail (0), cancel (-1)
         cbParam : list of callbacks ;
         index 0 : target adId (BannerItem.adId);*/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cbParam != null && !cbParam.isEmpty()) {
                    String adId = cbParam.get(0);
                    // An ad id equal to the string "-110" is skipped, with no view or count
                    // change.
                    if (adId.equals(String.valueOf(-110))) {
                        // invalid ad id, nothing to do
                    } else {
                        AdItem adItem = AdwallLogic.getInstance(
                                AdWallActivity.this, AdWallActivity.this)
                                .getAdItem(adId);
                        switch (adItem.actionType) {
                            case 3:
                                // download ,remove view & update diamond num
                                if (tag == 3) {
                                    // Reads a fresh count from AdwallLogic instead of changing the
                                    // diamondNum field; onClick re-reads it before comparing, so
                                    // the field need not be kept in step here.
                                    mDiamondView
                                            .setText(String.valueOf(AdwallLogic
                                                    .getInstance(
                                                            AdWallActivity.this,
                                                            AdWallActivity.this)
                                                    .getDiamondNum(
                                                            AdWallActivity.this)));
                                    // Removes the row only after a success; failures and cancels
                                    // leave the ad in the list.
                                    doRemoveAdItem(adId);
                                    Toast.makeText(AdWallActivity.this,
                                            "Download Success！", Toast.LENGTH_LONG).show();
                                } else {
                                    //other result of download dialog ;
                                }
                                break;

                            case 2:
                                // share, remove view & update diamond num on success
                                if (tag == 3) {
                                    mDiamondView
                                            .setText(String.valueOf(AdwallLogic
                                                    .getInstance(
                                                            AdWallActivity.this,
                                                            AdWallActivity.this)
                                                    .getDiamondNum(
                                                            AdWallActivity.this)));
                                    doRemoveAdItem(adId);
                                    Toast.makeText(AdWallActivity.this, "Share Success!", Toast.LENGTH_LONG).show();
                                } else if (tag == 0) {
                                    Toast.makeText(AdWallActivity.this,
                                            "Share Failed!", Toast.LENGTH_LONG).show();
                                } else if (tag == -1) {
                                    Toast.makeText(
                                            AdWallActivity.this,
                                            "Share Canceled!", Toast.LENGTH_LONG).show();
                                }
                            // The share case has no break and continues here; default only breaks,
                            // so nothing more runs, but any code added here would also run for
                            // shares.
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * removes the item of the given ad from the list and updates the view
     *
     * @param adId
     */
    private void doRemoveAdItem(String adId) {
        // Removes only the first item whose adId matches. The break also matters because removal
        // shifts later items down: removing index 2 of 5 moves items 3 and 4 to 2 and 3.
        for (int i = 0; i < adItemList.size(); i++) {
            AdItem adItem = adItemList.get(i);
            if (adItem.adId.equals(adId)) {
                adItemList.remove(i);
                // Called after the list removal so the adapter's positions stay aligned with
                // adItemList, which the click listener indexes.
                mRecyclerLinearAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_button:
                //buy directly if there are enough diamonds
                doCountViews("adwall_buy_button", false);
                // Re-read because a successful download or share may have changed the count since
                // initArgs.
                diamondNum = AdwallLogic.getInstance(this, this).getDiamondNum(this);
                // Equal counts are enough: with a price of 50 and 50 diamonds the charge goes
                // ahead.
                if (diamondNum >= ptPrice) {
                    PaymentLogic.doCharge(chgPt);
                    // Set before finish so onDestroy does not also send the fallback result to the
                    // payment callback.
                    hasDoCallBack = true;
                    finish();
                } else {
                    Toast.makeText(this, "Your Diamonds Is Not Enough! Go To Earn Some!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.close_iv:
                finish();
                break;

            case R.id.ll_adwall_toast_layout:
                doCountViews("adwall_toast_tip_view", false);
                JoyMarket.JumpToJoyMarket(AdWallActivity.this);
                // Clears the fill-after slide-in animation first so hiding the layout takes effect
                // at once before the activity finishes.
                mToastLayout.clearAnimation();
                mToastLayout.setVisibility(View.GONE);
                finish();
                break;

            case R.id.tv_adwall_toast_close:
                doCountViews("adwall_toast_close_view", false);
                // Slides the toast away; it ends INVISIBLE, and the activity stays open.
                closeToastView();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed toast message so it is not handled after the views are torn
        // down.
        mHandler.removeMessages(MSG_OF_SHOW_TOAST);
        // Flushes the image names the adapter recorded as shown; a null or empty set is skipped.
        doCountViews(mRecyclerLinearAdapter.getShowCountImageName());
        doCountViews("adwall_buy_button", true);
        // Covers every exit without a charge (close button, toast tap, back): the callback gets
        // code 2 with {"-1", ""} if one is registered.
        if (hasDoCallBack == false) {
            PaymentCb paymentCb = PaymentLogic.getPaymentCb();
            if (paymentCb != null) {
                Log.e(TAG, "result callback is not null!");
                paymentCb.PaymentResult(2, new String[]{"-1", ""});
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdwallLogic
                .getInstance(this, this).doResume();
        // The default of false means that on a first run the tip chain starts; on later resumes
        // the toast is scheduled instead.
        isShowTip = mPreferences.getBoolean("share_pref_key_has_show_tip", false);
        isHasGift = mPreferences.getBoolean("share_pref_key_game_has_gift", false);
        if (!isShowTip) {
            // First tip of a chain run by AdWallTipListener: diamond count, then the adapter's tip
            // view, then the buy button, then the delayed toast message.
            addShowTips(mDiamondView, "Your Owned Diamonds", "You can get more diamonds by download or share games, " +
                    "then can buy some items in your game!", "Next");
            // commit writes the flag at once, so the tip chain is not shown again even if the
            // activity is killed soon after.
            mPreferences.edit().putBoolean("share_pref_key_has_show_tip", true).commit();
        } else {
            // Posts the toast message after 1000 ms; the handler still drops it unless isHasGift
            // is set and the toast has not been shown.
            mHandler.sendEmptyMessageDelayed(MSG_OF_SHOW_TOAST, 1000);
        }
    }

    @Override
    protected void onStart() {
        // AdwallLogic is told of the start before super.onStart, and of the stop after
        // super.onStop.
        AdwallLogic.getInstance(this, this).doStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdwallLogic.getInstance(this, this).doStop();
    }

    /**
     * Package-visible and final so AdWallTipListener can chain the next tip; each tip gets its own
     * listener bound to its target view.
     */
    final void addShowTips(View targetView, String title, String desc, String btnText) {
        new ShowTipsView(this, targetView, title, desc, btnText,
                new AdWallTipListener(this, targetView)).show(this);
    }

    private void showToastView() {
        // AnimationSet(false) lets each child keep its own interpolator: the slide-in runs from 0
        // to 300 ms, and the shake runs from 500 ms to 800 ms.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(showAnimation(mToastLayout, 0));
        animationSet.addAnimation(shakeAnimation(2, 500));
        mToastLayout.startAnimation(animationSet);
    }

    /**
     * start show animation
     *
     * @param typeLayout
     * @return
     */
    private Animation showAnimation(final View typeLayout, long startOffset) {
        // Y goes from one full layout height below its place (1f, relative to self) up to its
        // place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setStartOffset(startOffset);
        // Fill-after keeps the layout drawn at its final place once the animation ends.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator(1.5f));
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The layout becomes visible as the slide starts, so it is never shown at rest
                // before sliding in.
                typeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        return animation;
    }

    private void closeToastView() {
        mToastLayout.startAnimation(closeAnimation(mToastLayout, 0));
    }

    /**
     * start close animation
     *
     * @param typeLayout
     * @return
     */
    private Animation closeAnimation(final View typeLayout, long startOffset) {
        // Reverse of showAnimation: Y goes from its place down by one full layout height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(300);
        animation.setStartOffset(startOffset);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator(1.5f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the layout's space in the layout, unlike the GONE used when the
                // toast is tapped.
                typeLayout.setVisibility(View.INVISIBLE);
            }
        });
        return animation;
    }

    private Animation shakeAnimation(int counts, long startOffset) {
        // The CycleInterpolator scales this 8-pixel move by a sine, so X swings between -8 and +8
        // pixels; counts of 2 gives two full swings within 300 ms.
        Animation translateAnimation = new TranslateAnimation(0, 8, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(300);
        translateAnimation.setStartOffset(startOffset);
        return translateAnimation;
    }
}
