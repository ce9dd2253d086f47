// Stand-in for FirebaseFirestore: collections are read from <firestore_url>/<collection>.json
// ({id: {fields}}); cachedDocuments keeps the documents this process has fetched (the cache).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.model.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    public final Map<String, Map<String, Document>> cachedDocuments = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public Query collection(String collection) {
        return new Query(new com.google.firebase.firestore.core.Query(collection, null, new ArrayList<>(), new ArrayList<>(), -1, false, null, null), this);
    }

    // The database id, as reference values name it.
    public String getDatabaseId() {
        // A String here, while Firestore's getDatabaseId gives a DatabaseId holding project and
        // database.
        return FirebaseApp.getInstance().options.projectId;
    }
}
