// Stand-in for Firebase RemoteMessage, built from the message's Bundle.
package e.g.c.f0;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class u {
    public final Bundle g;

    public u(Bundle bundle) {
        g = bundle;
    }

    /** The data payload: string extras other than the reserved keys. */
    public Map<String, String> m() {
        Map<String, String> data = new HashMap<>();
        for (String k : g.keySet()) {
            Object v = g.get(k);
            if (v instanceof String && !k.equals("from") && !k.equals("message_type")
                    && !k.equals("collapse_key") && !k.startsWith("google.") && !k.startsWith("gcm.")) {
                data.put(k, (String) v);
            }
        }
        return data;
    }

    /** The notification part, or null when the message has no title and no body. */
    public a_2 n() {
        String title = g.getString("gcm.notification.title");
        String body = g.getString("gcm.notification.body");
        return title == null && body == null ? null : new a_2(title, body);
    }

    public static class a_2 {
        public final String a;
        public final String b;

        a_2(String title, String body) {
            a = title;
            b = body;
        }
    }
}
