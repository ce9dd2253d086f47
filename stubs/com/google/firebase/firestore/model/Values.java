// Stand-in for Firestore's Values: the reference value of a document key (its id in its collection).
package com.google.firebase.firestore.model;

import com.google.firestore.v1.Value;
import com.google.gson.JsonPrimitive;

public class Values {
    public static Value refValue(String databaseId, String key) {
        // Ignores databaseId and gives the bare key, not Firestore's full resource name.
        return new Value(new JsonPrimitive(key));
    }
}
