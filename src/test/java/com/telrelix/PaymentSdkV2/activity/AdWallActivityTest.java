/*
 * Checks the ad wall's screen with native graphics so that pixel colours can be read. It covers
 * the ad list with images fetched from the server, where the buy button sits in each orientation,
 * the first-visit tip tour, the gift toast, the view and click counts sent with the next config
 * request, crediting of earned diamonds, and the adapter's row types. Helpers sample a pixel of a
 * row's image, find the tip as the last child of the content view, and advance the looper by a set
 * time so delayed posts such as the toast run. Every test starts from Host.startGame, so server
 * state and results are fresh.
 */
package com.telrelix.PaymentSdkV2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaFen.Pozgame.diana.Host;
import com.seldaFen.Pozgame.diana.StartApp;
import com.telrelix.PaymentSdkV2.adwall.AdwallCfgData.AdItem;
import com.telrelix.PaymentSdkV2.adwall.AdwallConfig;
import com.telrelix.PaymentSdkV2.gifts.GifsDataJson;
import com.telrelix.PaymentSdkV2.util.FileUtil;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;
import com.telrelix.PaymentSdkV2.util.PropertyUtil;
import com.telrelix.PaymentSdkV2.util.SharePrefUtil;
import com.telrelix.PaymentSdkV2.view.adpater.RecyclerViewAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.frederico.showtipsview.ShowTipsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdWallActivityTest {

    private static int color(View row, int imageId) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) row.findViewById(imageId)).getDrawable()).getBitmap();
        // Samples the pixel at the horizontal middle, two rows from the top, and masks off alpha
        // so the value compares with 0xRRGGBB constants. The image must be a BitmapDrawable or the
        // cast throws.
        return bitmap.getPixel(bitmap.getWidth() / 2, 2) & 0xffffff;
    }

    /** The tip shown over the ad wall, null when there is none. */
    private static ShowTipsView tip(Activity adWall) {
        ViewGroup content = adWall.findViewById(android.R.id.content);
        // The tip is added on top of the content, so only the last child can be it; any other view
        // there means no tip.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof ShowTipsView ? (ShowTipsView) last : null;
    }

    private static String tipTitle(Activity adWall) {
        // The title is the first child of the tip's first child, and pressTip clicks the third
        // child of that same group, so both helpers depend on the tip's view order.
        return ((TextView) ((ViewGroup) tip(adWall).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static void pressTip(Activity adWall) {
        ((ViewGroup) tip(adWall).getChildAt(0)).getChildAt(2).performClick();
    }

    private static void idle(int millis) {
        // idleFor advances the looper clock, so posts delayed by up to millis run without real
        // waiting; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the ad wall, waits for the remote images of its first two rows and saves its screen. */
    private static RecyclerView showsServerItemsWithRemoteImages(String name) throws Exception {
        Activity game = Host.startGame();
        // a later visit, with no tip over the screen
        SharePrefUtil.getInstance(game).getPreferences().edit().putBoolean("share_pref_key_has_show_tip", true).commit();
        AdWallActivity adWall = Host.openAdWall(game, 1).get();
        RecyclerView list = adWall.findViewById(R.id.listview_adwall);
        // The wait ends when the first two rows are laid out and each sampled colour matches the
        // server's image. A row still showing its bundled image keeps the wait going.
        Host.await("the remote images", () -> list.getChildCount() >= 2
                && color(list.getChildAt(0), 80) == 0xc62828 && color(list.getChildAt(1), 81) == 0x6a1b9a);
        assertEquals(3, list.getAdapter().getItemCount());
        StartApp.savePng(adWall, name);
        return list;
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void landscapeShowsTheItemsWithTheBuyButtonInTheTopBar() throws Exception {
        RecyclerView list = showsServerItemsWithRemoteImages("adwall-landscape");
        // In landscape the buy button only has to be visible.
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.buy_button).getVisibility());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port")
    public void portraitShowsTheItemsWithTheBuyButtonAtTheBottom() throws Exception {
        RecyclerView list = showsServerItemsWithRemoteImages("adwall-portrait");
        // the server has no image of the third ad, which keeps its bundled one
        assertEquals(0x5d4037, color(list.getChildAt(2), 81));
        assertEquals("Happy Farm", ((TextView) list.getChildAt(2).findViewById(100)).getText().toString());
        assertEquals("50", ((TextView) list.getChildAt(2).findViewById(98)).getText().toString());
        int[] listAt = new int[2];
        int[] buyAt = new int[2];
        list.getLocationInWindow(listAt);
        list.getRootView().findViewById(R.id.buy_button).getLocationInWindow(buyAt);
        // In portrait the button's top must be at or below the list's bottom edge: with the list
        // at y and height h, buyAt[1] >= y + h.
        assertTrue(buyAt[1] >= listAt[1] + list.getHeight());
    }

    @Test
    public void firstVisitToursDiamondsFreeItemAndBuyButtonThenShowsTheGiftToast() throws Exception {
        Activity game = Host.startGame();
        AdWallActivity adWall = Host.openAdWall(game, 1).get();
        assertEquals("Your Owned Diamonds", tipTitle(adWall));
        // Each press moves the tour on: diamonds, then the free item, then the buy button, then no
        // tip at all.
        pressTip(adWall);
        assertEquals("Get Free Diamonds", tipTitle(adWall));
        pressTip(adWall);
        assertEquals("Buy Button", tipTitle(adWall));
        View toast = adWall.findViewById(R.id.ll_adwall_toast_layout);
        // The gift toast stays invisible while the tour runs and appears within a second after the
        // tour ends.
        assertEquals(View.INVISIBLE, toast.getVisibility());
        pressTip(adWall);
        assertNull(tip(adWall));
        idle(1000);
        assertEquals(View.VISIBLE, toast.getVisibility());
    }

    @Test
    public void laterVisitShowsTheGiftToastOnlyWhenTheServerFlagsAGift() throws Exception {
        Activity game = Host.startGame();
        // requestDatas stores the gift id that the market intent carries later. The first wall is
        // opened and destroyed so the next one opens as a later visit, without a tip.
        new GifsDataJson().requestDatas(game);
        Host.openAdWall(game, 1).pause().stop().destroy();
        AdWallActivity adWall = Host.openAdWall(game, 1).get();
        assertNull(tip(adWall));
        idle(1000);
        assertEquals(View.VISIBLE, adWall.findViewById(R.id.ll_adwall_toast_layout).getVisibility());
        // Clicking the toast opens the market with the stored gift id 501 and closes the wall.
        adWall.findViewById(R.id.ll_adwall_toast_layout).performClick();
        Intent market = shadowOf(adWall).getNextStartedActivity();
        assertEquals("market://details?id=com.joysdk.market", market.getDataString());
        assertEquals(501, market.getLongExtra("gift_id", -1));
        assertTrue(adWall.isFinishing());

        // With the gift flag false, the toast is still invisible after the same second.
        SharePrefUtil.getInstance(game).getPreferences().edit().putBoolean("share_pref_key_game_has_gift", false).commit();
        AdWallActivity noGift = Host.openAdWall(game, 1).get();
        idle(1000);
        assertEquals(View.INVISIBLE, noGift.findViewById(R.id.ll_adwall_toast_layout).getVisibility());
    }

    @Test
    public void viewsAndClicksAreSentWithTheNextConfigRequestAndCleared() throws Exception {
        Activity game = Host.startGame();
        ActivityController<AdWallActivity> adWall = Host.openAdWall(game, 1);
        RecyclerView list = adWall.get().findViewById(R.id.listview_adwall);
        // One click on the first row and a close must count one click and one show for that row,
        // one show each for the second row and the buy button, and no click for the second row.
        list.getChildAt(0).performClick();
        adWall.get().findViewById(R.id.close_iv).performClick();
        adWall.pause().stop().destroy();
        // The counts wait in a properties file under external storage, named after the package,
        // until a config request sends them.
        String counts = FileUtil.getExternalStorageDirectory() + "/.joysdk/data/com.seldaFen.Pozgame.diana.properties";
        assertFalse(PropertyUtil.isEmptyProperty(counts));

        // requestConfigData sends the stored counts. Afterwards the server holds them and the
        // local file is empty, so the same counts are not sent twice.
        assertTrue(AdwallConfig.getInstance().requestConfigData(game));
        Properties server = StubServer.load("counts.properties");
        String app = "com.seldaFen.Pozgame.diana/";
        assertEquals("1", server.getProperty(app + "speedracer_640x183.png/click"));
        assertEquals("1", server.getProperty(app + "speedracer_640x183.png/show"));
        assertEquals("1", server.getProperty(app + "happyfarm_640x183.png/show"));
        assertEquals("0", server.getProperty(app + "happyfarm_640x183.png/click"));
        assertEquals("1", server.getProperty(app + "adwall_buy_button/show"));
        assertTrue(PropertyUtil.isEmptyProperty(counts));
    }

    @Test
    public void earnedDiamondsUpdateTheOpenWallAndTheServer() throws Exception {
        Activity game = Host.startGame();
        AdWallActivity adWall = Host.openAdWall(game, 1).get();
        RecyclerView list = adWall.findViewById(R.id.listview_adwall);
        // Crediting ad 1001 updates the open wall at once: 30 diamonds and the success toast. Once
        // synced, the ad has left the list, which drops from 3 rows to 2.
        AdwallConfig.getInstance().InnerResult(3, new ArrayList<>(List.of("1001")));
        assertEquals("30", ((TextView) adWall.findViewById(R.id.diamond_tv)).getText().toString());
        assertEquals("Download Success！", ShadowToast.getTextOfLatestToast());
        Host.awaitSynced(game, "30");
        assertEquals(2, list.getAdapter().getItemCount());

        // Results 0 and -1 only show the failure and cancel toasts. A blank or unknown id with
        // result 3 credits nothing, shown by the later total of 50 = 30 + 20 from ad 1002 alone.
        AdwallConfig.getInstance().InnerResult(0, new ArrayList<>(List.of("1002")));
        assertEquals("Share Failed!", ShadowToast.getTextOfLatestToast());
        AdwallConfig.getInstance().InnerResult(-1, new ArrayList<>(List.of("1002")));
        assertEquals("Share Canceled!", ShadowToast.getTextOfLatestToast());
        AdwallConfig.getInstance().InnerResult(3, new ArrayList<>(List.of(" ")));
        AdwallConfig.getInstance().InnerResult(3, new ArrayList<>(List.of("9999")));
        assertEquals(2, list.getAdapter().getItemCount());
        AdwallConfig.getInstance().InnerResult(3, new ArrayList<>(List.of("1002")));
        assertEquals("Share Success!", ShadowToast.getTextOfLatestToast());
        assertEquals("50", ((TextView) adWall.findViewById(R.id.diamond_tv)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        // the open wall buys with what it now shows
        adWall.findViewById(R.id.buy_button).performClick();
        assertTrue(adWall.isFinishing());
        assertEquals(List.of("1 [1, 30]"), Host.results);
        // Charge point 1 takes 30 off 50, so the server and then the device both end at 20.
        Host.awaitSynced(game, "20");
        Host.await("20 diamonds", () -> PreferenceUtil.getInstance(game).getDiamondNum() == 20);
        // credited ads stay off the wall, and off the bundled list that gives the wall its images
        RecyclerView next = Host.openAdWall(game, 1).get().findViewById(R.id.listview_adwall);
        assertEquals(1, next.getAdapter().getItemCount());
        assertEquals("Happy Farm", ((TextView) next.getChildAt(0).findViewById(100)).getText().toString());
        // The remaining row keeps the colour of its bundled image, as the third row does in the
        // portrait test.
        assertEquals(0x5d4037, color(next.getChildAt(0), 81));
    }

    private static AdItem item(int actionType, int showType) {
        // Every item has price 20 and empty urls; only the action and show types differ between
        // rows.
        AdItem item = new AdItem();
        item.actionType = actionType;
        item.showType = showType;
        item.price = 20;
        item.absUrl = item.bannerUrl = item.iconUrl = "";
        return item;
    }

    @Test
    public void rowsOfOtherTypesShowNothingOfAnotherItem() throws Exception {
        Activity game = Host.startGame();
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(game,
                new ArrayList<>(List.of(item(3, 0), item(2, 2), item(1, 2))), null, 240, 400);
        RecyclerView list = new RecyclerView(game);
        list.setLayoutManager(new LinearLayoutManager(game));
        list.setAdapter(adapter);
        // The list becomes the game's content, so idle(0) measures and lays out its rows.
        game.setContentView(list);
        idle(0);
        // a show type with no layout gets an empty row
        assertEquals(0, list.getChildAt(0).getHeight());
        // the share row, rebound to an item with no action, keeps none of its action image and price
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(1));
        // Before rebinding, the share row shows its own item's price of 20. Binding position 2,
        // whose item has action type 1, into the same holder must clear the image and the price
        // while view 99 stays visible.
        assertEquals("20", ((TextView) row.itemView.findViewById(98)).getText().toString());
        adapter.onBindViewHolder(row, 2);
        assertNull(((ImageView) row.itemView.findViewById(97)).getDrawable());
        assertEquals("", ((TextView) row.itemView.findViewById(98)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(99).getVisibility());
    }
}
