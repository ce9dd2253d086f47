// Stand-in for Firebase RemoteMessage, built from the message's Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data payload: string extras other than the reserved keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String k : bundle.keySet()) {
            Object v = bundle.get(k);
            if (v instanceof String && !k.equals("from") && !k.equals("message_type")
                    && !k.equals("collapse_key") && !k.startsWith("google.") && !k.startsWith("gcm.")) {
                data.put(k, (String) v);
            }
        }
        return data;
    }

    /** The notification part, or null when the message has no title and no body. */
    public Notification getNotification() {
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        // Decided by title or body alone here, while the SDK decides by the notification flag in
        // the bundle.
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
