/*
 * At process start, stores this application as PreferenceHelper's context and records the default
 * display's width and height in ScreenMetrics, with a scale factor of width divided by 411.
 */
package com.briredex.wavetest;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.google.firebase.FirebaseApp;

import app.util.PreferenceHelper;
import app.util.ScreenMetrics;

public class MyApplication extends Application {
    public static FirebaseApp instance;
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHelper.context=this;

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Sizes are in pixels, so a 1080-pixel-wide display gives a scale of 1080 / 411, about
        // 2.63.
        ScreenMetrics.screenWidth=wm.getDefaultDisplay().getWidth();
        ScreenMetrics.screenHeight=wm.getDefaultDisplay().getHeight();


        // scale relative to a 411dp-wide design
        ScreenMetrics.screenDensity=ScreenMetrics.screenWidth/411f;

    }
}
