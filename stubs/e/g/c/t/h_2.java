// Stand-in for FirebaseDatabase: one per database URL, its repo (c) made on a().
package e.g.c.t;

import e.g.c.t.v.q0;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    private static final Map<String, h_2> instances = new HashMap<>();
    public final String b;
    public q0 c;

    private h_2(String url) {
        b = url;
    }

    public static synchronized h_2 a(com.google.firebase.FirebaseApp app, String url) {
        h_2 database = instances.get(url);
        if (database == null) {
            database = new h_2(url);
            instances.put(url, database);
        }
        return database;
    }

    public synchronized void a() {
        if (c == null) {
            c = new q0(b);
        }
    }
}
