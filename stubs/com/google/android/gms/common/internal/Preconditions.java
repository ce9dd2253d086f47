// Stand-in for Preconditions, with the server-timestamp check the start bound uses.
package com.google.android.gms.common.internal;

public class Preconditions {
    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    // Server timestamps are never written here, so no value is an uncommitted one.
    public static boolean isServerTimestamp(Object value) {
        return false;
    }
}
