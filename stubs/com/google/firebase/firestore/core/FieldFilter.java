// Stand-in for Firestore's FieldFilter: field, operator, value.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.FieldPath;
import com.google.firestore.v1.Value;
import com.google.gson.Gson;

public class FieldFilter {
    /**
     * Only two operators here, while Firestore's has comparisons and more.
     */
    public enum Operator { ARRAY_CONTAINS, IN }

    private static final Gson gson = new Gson();
    public final FieldPath field;
    public final Operator operator;
    public final Object value;

    public FieldFilter(FieldPath path, Operator op, Object value) {
        field = path;
        operator = op;
        this.value = value;
    }

    public boolean matches(Document doc) {
        Value fieldValue = doc.getField(field);
        if (fieldValue == null) return false;
        if (operator == Operator.ARRAY_CONTAINS) {
            return fieldValue.json.isJsonArray() && fieldValue.json.getAsJsonArray().contains(gson.toJsonTree(value));
        }
        for (Object item : (Iterable<?>) value) {
            if (fieldValue.json.equals(gson.toJsonTree(item))) return true;
        }
        return false;
    }
}
