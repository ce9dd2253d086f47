// Stand-in for Firestore's Document: key (the id) and fields (data).
package com.google.firebase.firestore.model;

import com.google.firestore.v1.Value;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Document {
    public final String key;
    public final JsonObject data;

    public Document(String key, JsonObject fields) {
        this.key = key;
        data = fields;
    }

    // The value at a field path, or null when the document lacks it.
    public Value getField(FieldPath path) {
        if (path == FieldPath.KEY_PATH) {
            // Just the id here, while Firestore's key value is a reference holding the full
            // document path.
            return Values.refValue(null, key);
        }
        JsonElement value = data;
        for (String part : path.dottedPath.split("\\.")) {
            if (value == null || !value.isJsonObject()) return null;
            value = value.getAsJsonObject().get(part);
        }
        return value == null ? null : new Value(value);
    }
}
