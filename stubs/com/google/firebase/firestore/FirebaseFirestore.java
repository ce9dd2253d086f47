// Stand-in for FirebaseFirestore: collections are read from <firestore_url>/<collection>.json
// ({id: {fields}}); d keeps the documents this process has fetched (the cache).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import e.g.c.z.f0.e0;
import e.g.c.z.h0.d_2;
import e.g.c.z.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    public final Map<String, Map<String, d_2>> d = new HashMap<>();

    public static synchronized FirebaseFirestore e() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public u a(String collection) {
        return new u(new e0(collection, null, new ArrayList<>(), new ArrayList<>(), -1, false, null, null), this);
    }

    // The database id, as reference values name it.
    public String c() {
        return FirebaseApp.getInstance().options.projectId;
    }
}
