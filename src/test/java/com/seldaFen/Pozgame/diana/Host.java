/*
 * Shared helpers for the Robolectric tests. They reset the StubServer's state directory, run the
 * main looper until a condition holds, bring up MainActivity with a PaymentCb that records into
 * results, and open the ad wall by paying a charge point. startGame must run first in a test,
 * because it clears results and starts the server that the config wait, awaitSynced and openAdWall
 * depend on. results is static and shared by every test, so only startGame empties it.
 */
package com.seldaFen.Pozgame.diana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telrelix.PaymentSdkV2.Logic.PaymentLogic;
import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.activity.AdWallActivity;
import com.telrelix.PaymentSdkV2.adwall.AdwallConfig;
import com.telrelix.PaymentSdkV2.util.PreferenceUtil;
import com.telrelix.PaymentSdkV2.util.SharePrefUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The host side of the tests: the stand-in server's state, waiting, and the game's start. */
public final class Host {
    /** What the game's PaymentCb received, as "result [params]". */
    public static final List<String> results = new ArrayList<>();

    /** Starts the stand-in server with nothing received yet. */
    public static void startServer() throws IOException {
        StubServer.start();
        // STATE must exist as a directory once the server has started, since listFiles gives null
        // otherwise. Deleting its files leaves no ledger, counts or events from an earlier test.
        for (File file : StubServer.STATE.listFiles()) {
            file.delete();
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. Each pass first idles the main looper
        // so posted callbacks and finished background work land before the condition is checked.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep lets background threads such as server requests progress between
                // polls. An interrupt ends the wait with an unchecked exception rather than a test
                // failure.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when the condition never held before the deadline; fail throws, so this
        // method never returns normally here.
        fail("timed out waiting for " + what);
    }

    /** Waits until the diamonds are synced: the server's total is reached and no tag waits to be sent. */
    public static void awaitSynced(Activity game, String total) {
        // Synced means three things together: some ledger value equals total, and both pending tag
        // lists are empty. containsValue ignores the key, so a total of "30" is met by whichever
        // entry holds "30".
        await("the server's total " + total, () -> {
            try {
                return StubServer.load("ledger.properties").containsValue(total)
                        && PreferenceUtil.getInstance(game).getMinTagList().isEmpty()
                        && PreferenceUtil.getInstance(game).getAddTagList().isEmpty();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The game pays a charge point, which opens the ad wall, and the wall comes up. */
    public static ActivityController<AdWallActivity> openAdWall(Activity game, int chargePoint) {
        PaymentLogic.pay(chargePoint);
        // pay must have started an activity from game. The assert fails if the popped intent names
        // anything other than AdWallActivity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(AdWallActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the wall through create, start and resume with the game's own intent.
        return Robolectric.buildActivity(AdWallActivity.class, intent).setup();
    }

    /** The game's start: MainActivity comes up and initialises the payment SDK, whose ad wall config arrives. */
    public static Activity startGame() throws IOException {
        startServer();
        results.clear();
        // MainActivity is set up before init, so init receives a live activity.
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        PaymentLogic.init(game, new PaymentCb() {
            @Override
            public void PaymentResult(int result, String[] params) {
                results.add(result + " " + Arrays.toString(params));
            }
        });
        // The wait ends only when the preferences hold the gift flag key and the config singleton
        // reports a result, so callers start with the config already loaded.
        await("the ad wall config", () -> SharePrefUtil.getInstance(game).getPreferences()
                .contains("share_pref_key_game_has_gift") && AdwallConfig.getInstance().requestResult());
        return game;
    }
}
