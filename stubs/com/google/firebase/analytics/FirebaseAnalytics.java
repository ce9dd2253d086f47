// Stand-in for Firebase Analytics: writes each event to the log under tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * This only writes the event to the local log, unlike Firebase Analytics, which queues it for
     * upload.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder(name).append(" {");
        if (params != null) {
            for (String k : params.keySet()) {
                sb.append(' ').append(k).append('=').append(params.get(k));
            }
        }
        Log.i("FirebaseAnalytics", sb.append(" }").toString());
    }
}
