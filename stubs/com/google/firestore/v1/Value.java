// Stand-in for Firestore's Value: a field value as JSON, ordered null < boolean < number < string.
package com.google.firestore.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class Value {
    public final JsonElement json;

    public Value(JsonElement value) {
        json = value;
    }

    public static int compare(Value x, Value y) {
        int rx = rank(x.json), ry = rank(y.json);
        if (rx != ry) return Integer.compare(rx, ry);
        if (rx == 1) return Boolean.compare(x.json.getAsBoolean(), y.json.getAsBoolean());
        if (rx == 2) return Double.compare(x.json.getAsDouble(), y.json.getAsDouble());
        if (rx == 3) return x.json.getAsString().compareTo(y.json.getAsString());
        // Arrays and objects all compare equal here, unlike Firestore, which orders them by
        // elements and entries.
        return 0;
    }

    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (!e.isJsonPrimitive()) return 4;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? 1 : p.isNumber() ? 2 : 3;
    }
}
