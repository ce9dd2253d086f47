// Stand-in for Firestore's QuerySnapshot: the query (originalQuery) and its documents in order.
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.Document;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {
    public final Query originalQuery;
    private final List<DocumentSnapshot> documents = new ArrayList<>();

    public QuerySnapshot(Query query, List<Document> docs) {
        originalQuery = query;
        for (Document doc : docs) {
            documents.add(new DocumentSnapshot(doc));
        }
    }

    public List<DocumentSnapshot> getDocuments() {
        // Hands out its own list each call, where Firestore builds a new list.
        return documents;
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }
}
