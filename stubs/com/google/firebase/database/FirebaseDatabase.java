// Stand-in for FirebaseDatabase: one per database URL, its repo made on ensureRepo().
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();
    public final String url;
    public Repo repo;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app, String url) {
        // The app argument is ignored, so instances are keyed by URL alone. Firebase keys them per
        // app as well.
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            database = new FirebaseDatabase(url);
            instances.put(url, database);
        }
        return database;
    }

    public synchronized void ensureRepo() {
        if (repo == null) {
            repo = new Repo(url);
        }
    }
}
