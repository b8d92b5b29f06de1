/*
 * Checks MainActivity's wiring to the ad SDKs by reading what they log. adCalls gathers the
 * messages under the two ad tags and clears ShadowLog, so each check sees only the calls made
 * since the previous adCalls. Start-up, the game's pause, show, exit, banner and share callbacks,
 * and the rate action are each checked against the log lines or the intent they produce.
 */
package com.seldaFen.Pozgame.diana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gamemenu.engine.SDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static List<String> adCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("GameSDKADV") || item.tag.equals("AdColonyNetWork")) {
                calls.add(item.tag + " " + item.msg);
            }
        }
        // Clearing on every call is what makes the lists exact: calling adCalls and ignoring its
        // result drops whatever was logged so far.
        ShadowLog.clear();
        return calls;
    }

    @Test
    public void startRegistersWithTheGameBridgeAndStartsTheAds() {
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> calls = adCalls();
        // Only this first check carries the whole list as its message, so a failure shows
        // everything logged at start.
        assertTrue(calls.toString(), calls.contains("GameSDKADV startEngineSDK 5000"));
        assertTrue(calls.contains("GameSDKADV initMobileCoreAndStartApp 3000, INTERSTITIAL"));
        assertTrue(calls.contains("AdColonyNetWork init 10000"));
        assertTrue(calls.contains("GameSDKADV onResume"));
        // SDK.onShowMore is static and reaches the ads without the activity; its first logged call
        // must be showMore.
        SDK.onShowMore();
        assertEquals("GameSDKADV showMore Action", adCalls().get(0));
    }

    @Test
    public void gameCallbacksReachTheAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the start-up calls so the next list holds only what onGamePause logged.
        adCalls();
        activity.onGamePause();
        assertEquals(List.of("GameSDKADV showInteristitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
                "AdColonyNetWork show"), adCalls());
        // AdColony's video is still up until the game comes back: only the interstitial asks again
        activity.onShowAd("level");
        assertEquals(List.of("GameSDKADV showInteristitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID"), adCalls());
        activity.onResume();
        // Resuming logs calls of its own, which are dropped here so the onExit list is exact.
        adCalls();
        activity.onExit();
        assertEquals(List.of("GameSDKADV onBackPress", "GameSDKADV showInteristitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
                "AdColonyNetWork show"), adCalls());
        activity.onShowBanner();
        activity.onHideBanner();
        assertEquals(List.of("GameSDKADV showBanner 320x50 at bottom", "GameSDKADV hideBanner"), adCalls());
        SDK.onShare();
        assertEquals("GameSDKADV showInteristitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID", adCalls().get(0));
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onRate();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link must carry this app's package as its id.
        assertEquals("market://details?id=com.seldaFen.Pozgame.diana", intent.getDataString());
    }
}
