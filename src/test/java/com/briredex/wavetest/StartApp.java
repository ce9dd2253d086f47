/*
 * Starts MainActivity under Robolectric and lets the main looper run. It then prints the visible
 * texts and renders the window to a PNG. With the wav property set, it also answers the song
 * picker and presses play. settle must come before show, so that posted work has reached the
 * views.
 */
package com.briredex.wavetest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (start.sh): MainActivity under Robolectric, its host here. Prints the texts the
 * screen shows and writes target/screen.png; with -Dwav=FILE it opens that song as a local pick and
 * plays it, then writes target/screen-play.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        show(activity, "screen.png");
        String wav = System.getProperty("wav", "");
        if (!wav.isEmpty()) {
            // onLocalSongs should start a picker. Its intent is answered with RESULT_OK and the
            // file's Uri, as if the user chose it.
            activity.onLocalSongs();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(wav))));
            settle(3000);
            activity.btnPlay.performClick();
            settle(1000);
            show(activity, "screen-play.png");
        }
    }

    static void settle(long millis) throws InterruptedException {
        // idle() runs only what is already queued, so work posted later from background threads
        // needs repeated passes; 3000 ms gives about 60 of them.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static void settle0() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen texts:" + texts(activity));
        // A zero width or height, as before layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or
        // opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/" + png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/" + png);
    }

    static void collect(View view, StringBuilder texts) {
        // A hidden or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
