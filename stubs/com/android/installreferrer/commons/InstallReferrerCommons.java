// Stand-in for the Install Referrer library's logger.
package com.android.installreferrer.commons;

import android.util.Log;

public class InstallReferrerCommons {
    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
