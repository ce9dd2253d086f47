// Stand-in for Firestore's Query: a core query (query) on a database (firestore). get() reads the
// collection from the server on its own thread; get(CACHE) answers from documents already fetched.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.core.OrderBy;
import com.google.firebase.firestore.model.Document;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    public final com.google.firebase.firestore.core.Query query;
    public final FirebaseFirestore firestore;

    public Query(com.google.firebase.firestore.core.Query query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }

    public Query orderBy(String field) {
        List<OrderBy> orders = new ArrayList<>(query.explicitSortOrder);
        orders.add(new OrderBy(FieldPath.fromDotSeparatedPath(field).internalPath));
        return new Query(new com.google.firebase.firestore.core.Query(query.path, query.collectionGroup, query.filters, orders, query.limit, query.limitToLast, query.startAt, query.endAt), firestore);
    }

    public Query whereHelper(FieldPath field, FieldFilter.Operator op, Object value) {
        List<FieldFilter> filters = new ArrayList<>(query.filters);
        filters.add(new FieldFilter(field.internalPath, op, value));
        return new Query(new com.google.firebase.firestore.core.Query(query.path, query.collectionGroup, filters, query.explicitSortOrder, query.limit, query.limitToLast, query.startAt, query.endAt), firestore);
    }

    /**
     * No check on the list here, while Firestore throws when it is empty or too long.
     */
    public Query whereIn(FieldPath field, List<?> values) {
        return whereHelper(field, FieldFilter.Operator.IN, values);
    }

    /**
     * No check here, while Firestore throws on a limit of zero or less.
     */
    public Query limit(long limit) {
        return new Query(new com.google.firebase.firestore.core.Query(query.path, query.collectionGroup, query.filters, query.explicitSortOrder, limit, query.limitToLast, query.startAt, query.endAt), firestore);
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        Task<QuerySnapshot> task = new Task<>();
        if (source == Source.CACHE) {
            synchronized (firestore.cachedDocuments) {
                Map<String, Document> cached = firestore.cachedDocuments.get(query.path);
                task.setResult(new QuerySnapshot(this, query.apply(cached == null ? new ArrayList<>() : cached.values())));
            }
            return task;
        }
        // Each server read runs on a new thread, and on failure it sets the exception with no fall
        // back to the cache, unlike Firestore's default source.
        new Thread(() -> {
            try {
                List<Document> all = new ArrayList<>();
                JsonElement collection = Repo.fetch(FirebaseApp.getInstance().options.firestoreUrl + "/" + query.path + ".json");
                for (Map.Entry<String, JsonElement> e : collection.getAsJsonObject().entrySet()) {
                    all.add(new Document(e.getKey(), e.getValue().getAsJsonObject()));
                }
                List<Document> docs = query.apply(all);
                synchronized (firestore.cachedDocuments) {
                    Map<String, Document> cached = firestore.cachedDocuments.computeIfAbsent(query.path, k -> new HashMap<>());
                    for (Document doc : docs) {
                        cached.put(doc.key, doc);
                    }
                }
                task.setResult(new QuerySnapshot(this, docs));
            } catch (Exception e) {
                task.setException(e);
            }
        }).start();
        return task;
    }
}
