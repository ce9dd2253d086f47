// Stand-in for Firestore's core Query: collection (path), collection group, filters, explicit
// order-bys (explicitSortOrder), limit (-1 none), start bound (startAt); limit-to-last and the end
// bound (endAt) are carried but never set by the app.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.FieldPath;
import com.google.firestore.v1.Value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Query {
    public final String path;
    public final String collectionGroup;
    public final List<FieldFilter> filters;
    public final List<OrderBy> explicitSortOrder;
    public final long limit;
    public final boolean limitToLast;
    public final Bound startAt;
    public final Bound endAt;

    public Query(String path, String group, List<FieldFilter> filters, List<OrderBy> orderBys, long limit, boolean limitToLast, Bound start, Bound end) {
        this.path = path;
        collectionGroup = group;
        this.filters = filters;
        explicitSortOrder = orderBys;
        this.limit = limit;
        this.limitToLast = limitToLast;
        startAt = start;
        endAt = end;
    }

    // The order-bys, ending with the document key.
    public List<OrderBy> getOrderBy() {
        List<OrderBy> orders = new ArrayList<>(explicitSortOrder);
        for (OrderBy o : explicitSortOrder) {
            if (o.field == FieldPath.KEY_PATH) return orders;
        }
        orders.add(new OrderBy(FieldPath.KEY_PATH));
        return orders;
    }

    // Runs the query over a set of documents.
    public List<Document> apply(Collection<Document> docs) {
        // endAt and limitToLast are never applied here, unlike Firestore, which stops at the end
        // bound and keeps the last documents.
        List<OrderBy> orders = getOrderBy();
        List<Document> out = new ArrayList<>();
        for (Document doc : docs) {
            boolean match = true;
            for (FieldFilter filter : filters) match &= filter.matches(doc);
            for (OrderBy o : orders) match &= doc.getField(o.field) != null;
            if (match && (startAt == null || compare(orders, doc, startAt) >= (startAt.before ? 0 : 1))) {
                out.add(doc);
            }
        }
        out.sort((x, y) -> {
            for (OrderBy o : orders) {
                int c = Value.compare(x.getField(o.field), y.getField(o.field));
                if (c != 0) return c;
            }
            return 0;
        });
        if (limit >= 0 && out.size() > limit) {
            return new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    private static int compare(List<OrderBy> orders, Document doc, Bound bound) {
        for (int k = 0; k < bound.position.size() && k < orders.size(); k++) {
            int c = Value.compare(doc.getField(orders.get(k).field), bound.position.get(k));
            if (c != 0) return c;
        }
        return 0;
    }
}
