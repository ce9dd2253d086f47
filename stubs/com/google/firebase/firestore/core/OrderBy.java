// Stand-in for Firestore's OrderBy (ascending) on a field path.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.FieldPath;

public class OrderBy {
    public final FieldPath field;

    /**
     * Always ascending here; Firestore's OrderBy also carries a direction.
     */
    public OrderBy(FieldPath path) {
        field = path;
    }
}
