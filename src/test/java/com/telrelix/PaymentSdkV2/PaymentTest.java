/*
 * Drives the payment SDK end to end after Host.startGame loads the config. A charge point is paid
 * either through CheckOutActivity, where the billing helper reports paid or not paid, or through
 * the ad wall, where diamonds earned from ads buy it. Each path is judged by what reached the
 * game's PaymentCb in Host.results, where 1 means paid and 2 not paid. The ad wall paths are also
 * judged by the diamond total the server ends with.
 */
package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.seldaFen.Pozgame.diana.Host;
import com.telrelix.PaymentSdkV2.activity.AdWallActivity;
import com.telrelix.PaymentSdkV2.activity.CheckOutActivity;
import com.telrelix.PaymentSdkV2.adwall.AdwallConfig;
import com.telrelix.PaymentSdkV2.adwall.AdwallLogic;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static Activity checkOut(int chargePoint) {
        // Opens the checkout directly with the charge point in its extra, so no ad wall is
        // involved. The purchase result is already shown when setup returns.
        Intent intent = new Intent().putExtra(CheckOutActivity.EXTRA_OF_PAY_PARAM_CHARGE_POINT, chargePoint);
        return Robolectric.buildActivity(CheckOutActivity.class, intent).setup().get();
    }

    /** Earns an ad's diamonds through the ad wall's own crediting, and waits for the server's total. */
    static void earn(Activity game, String adId, String total) {
        // Result 3 with an ad id is the call the ad wall gets after a successful download or
        // share, so the SDK's own code credits the diamonds. For example, earning 1001 and then
        // 1003 takes the server's total from 30 to 80.
        AdwallConfig.getInstance().InnerResult(3, new ArrayList<>(List.of(adId)));
        Host.awaitSynced(game, total);
    }

    @Test
    public void startLoadsTheConfigAndPayOpensTheAdWall() throws Exception {
        Activity game = Host.startGame();
        assertEquals(1, AdwallConfig.getInstance().getFreeType());
        assertEquals(3, AdwallLogic.getInstance(game, null).getAdItemList(game).size());
        assertEquals(3, AdwallLogic.getInstance(game, null).getNativeAdItemList().size());
        AdWallActivity adWall = Host.openAdWall(game, 1).get();
        // The wall's diamond count starts at 0 because startServer cleared the ledger.
        assertEquals("0", ((TextView) adWall.findViewById(6)).getText().toString());
    }

    @Test
    public void unpaidCheckoutShowsTheErrorAndReportsNotPaid() throws Exception {
        Host.startGame();
        Activity checkOut = checkOut(1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // With no payNextPurchaseForTest the purchase is not paid. The checkout shows the billing
        // error and reports 2 with the charge point and its product id.
        assertEquals("Error: Error purchasing: IabResult: Item not paid",
                shadowOf(dialog).getMessage().toString());
        assertEquals(List.of("2 [1, pozgame.coins.small]"), Host.results);
        // The checkout finishes only after the neutral button is clicked and the looper has run.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checkOut.isFinishing());
    }

    @Test
    public void paidCheckoutReportsPaidForConsumableAndLimitedItems() throws Exception {
        Host.startGame();
        // payNextPurchaseForTest is called again before each checkout that should come out paid.
        IabHelper.payNextPurchaseForTest();
        assertTrue(checkOut(2).isFinishing());
        IabHelper.payNextPurchaseForTest();
        assertTrue(checkOut(3).isFinishing());
        assertEquals(List.of("1 [2, pozgame.coins.large]", "1 [3, pozgame.remove_ads]"), Host.results);
    }

    @Test
    public void enoughDiamondsPayAndAreTakenOffAndSynced() throws Exception {
        Activity game = Host.startGame();
        // Worked numbers: the ledger reaches 30 and then 80. Charge point 1 costs 30, so buying
        // leaves 80 - 30 = 50 on the device and then on the server, and the callback gets the
        // charge point and the price.
        earn(game, "1001", "30");
        earn(game, "1003", "80");
        ActivityController<AdWallActivity> adWall = Host.openAdWall(game, 1);
        assertEquals("80", ((TextView) adWall.get().findViewById(6)).getText().toString());
        adWall.get().findViewById(16).performClick();
        assertTrue(adWall.get().isFinishing());
        // Results are read only after the wall has been taken through pause, stop and destroy.
        adWall.pause().stop().destroy();
        assertEquals(List.of("1 [1, 30]"), Host.results);
        assertEquals(50, PreferenceUtil.getInstance(game).getDiamondNum());
        Host.awaitSynced(game, "50");
    }

    @Test
    public void tooFewDiamondsShowTheToastAndPayNothing() throws Exception {
        Activity game = Host.startGame();
        // 30 diamonds do not cover charge point 2. The click only shows the toast, keeps the wall
        // open and reports nothing.
        earn(game, "1001", "30");
        AdWallActivity adWall = Host.openAdWall(game, 2).get();
        adWall.findViewById(16).performClick();
        assertEquals("Your Diamonds Is Not Enough! Go To Earn Some!", ShadowToast.getTextOfLatestToast());
        assertFalse(adWall.isFinishing());
        assertTrue(Host.results.isEmpty());
    }

    @Test
    public void leavingTheAdWallWithoutBuyingReportsNotPaid() throws Exception {
        Activity game = Host.startGame();
        ActivityController<AdWallActivity> adWall = Host.openAdWall(game, 1);
        // Closing without buying reports not paid with -1 and an empty parameter.
        adWall.get().findViewById(7).performClick();
        assertTrue(adWall.get().isFinishing());
        adWall.pause().stop().destroy();
        assertEquals(List.of("2 [-1, ]"), Host.results);
    }
}
