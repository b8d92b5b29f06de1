/*
 * Runs the app's start screen in a JUnit test under Robolectric and saves a picture of it. start
 * brings StubServer up first, then builds MainActivity through its lifecycle to the resumed state
 * and draws its window to a PNG under target.
 */
package com.seldaFen.Pozgame.diana;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app on Robolectric, the host here: the stand-in server comes up, MainActivity goes
 * through its lifecycle and its screen is written to target/main-activity.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Draws the activity's window into target/NAME.png. */
    public static File savePng(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist, as it
        // does in a Maven build.
        File file = new File("target", name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void start() throws IOException {
        StubServer.start();
        // setup runs create, start, postCreate, resume and visible, which lays the window out
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity's screen: " + savePng(activity, "main-activity").getAbsolutePath());
    }
}
