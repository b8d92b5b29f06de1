/*
 * Exercises the gift and redemption code features against the server. GifsDataJson fetches the
 * game's gifts and stores the gift id used for later jumps. RecyclerGiftAdapter turns the gift
 * list into rows whose icon and button art change with the gift's state. CDKeyRequestServer posts
 * a code and returns the server's JSON answer: status 1 for a known code and 0 for an unknown one.
 * Only Host.startServer is used, so the payment SDK is never initialised here.
 */
package com.telrelix.PaymentSdkV2.gifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaFen.Pozgame.diana.Host;
import com.telrelix.PaymentSdkV2.activity.FreeKeyActivity;
import com.telrelix.PaymentSdkV2.server.cdkey.CDKeyRequestServer;
import com.telrelix.PaymentSdkV2.util.SharePrefUtil;
import com.telrelix.PaymentSdkV2.view.adpater.RecyclerGiftAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftsAndCodesTest {

    private static int color(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Reads the pixel two rows from the top at the middle, without alpha; it works only on
        // bitmap drawables.
        return bitmap.getPixel(bitmap.getWidth() / 2, 2) & 0xffffff;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theGamesGiftsComeFromTheServerAndShowAsRows() throws Exception {
        Host.startServer();
        Activity activity = Robolectric.buildActivity(FreeKeyActivity.class).setup().get();
        // requestDatas returns the parsed gifts directly and, as a side effect, writes the gift id
        // into the shared preferences.
        GiftsData gifts = new GifsDataJson().requestDatas(activity);
        assertEquals("Pozgame", gifts.gameName);
        assertEquals(1, gifts.giftList.size());
        assertEquals(List.of("POZ-START-0001", "POZ-START-0002"), gifts.giftList.get(0).keyList);
        assertEquals(501, SharePrefUtil.getInstance(activity).getPreferences().getLong("gift_id_for_jump", -1));

        // A second gift, already exchanged and selected, is added by hand so its row can be
        // compared with the server's unexchanged gift.
        GiftsData.GiftItem taken = new GiftsData.GiftItem();
        taken.giftName = "Taken";
        taken.giftDate = "0";
        taken.exchanged = true;
        taken.selected = true;
        gifts.giftList.add(taken);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerGiftAdapter(activity, gifts.giftList, 480, 800));
        // The list becomes the activity's content, so one looper idle lays out both rows.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals("Starter Pack", text(row, 121));
        // The expected date is formatted at run time with this pattern and the default zone, so
        // the row must format the server's time the same way.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(new Date(1765843200000L)), text(row, 120));
        assertEquals("100 coins and a speed boost", text(row, 119));
        assertEquals(0xffb300, color(((ImageView) row.findViewById(373)).getDrawable()));
        assertEquals(0x455a64, color(row.findViewById(118).getBackground()));
        View takenRow = list.getChildAt(1);
        // The taken row must differ from the first row in both icon colour and button background.
        assertEquals(0x757575, color(((ImageView) takenRow.findViewById(373)).getDrawable()));
        assertEquals(0x1e88e5, color(takenRow.findViewById(118).getBackground()));
    }

    @Test
    public void aRedemptionCodeGetsTheServersAnswer() throws Exception {
        Host.startServer();
        Activity activity = Robolectric.buildActivity(FreeKeyActivity.class).setup().get();
        // The same code appears in the gift list fetched above, so the server knows it;
        // sendPostToServer returns the body as a string, parsed here.
        JSONObject known = new JSONObject(CDKeyRequestServer.getInstance(activity, "POZ-START-0002").sendPostToServer());
        assertEquals(1, known.getInt("status"));
        assertEquals("Starter Pack", known.getString("gift_name"));
        JSONObject unknown = new JSONObject(CDKeyRequestServer.getInstance(activity, "NO-SUCH-CODE").sendPostToServer());
        assertEquals(0, unknown.getInt("status"));
    }
}
