// Stand-in for Firestore's DocumentSnapshot over a document (doc).
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.Document;
import com.google.gson.Gson;

public class DocumentSnapshot {
    private static final Gson gson = new Gson();
    public final Document doc;

    public DocumentSnapshot(Document document) {
        doc = document;
    }

    /**
     * Maps fields by name with Gson here, not with Firestore's own mapper and its annotations.
     */
    public <T> T toObject(Class<T> type) {
        return gson.fromJson(doc.data, type);
    }
}
