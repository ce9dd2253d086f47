// Stand-in for Firestore's Document: key (a, the id) and fields (b).
package e.g.c.z.h0;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import e.g.d.a.h0;

public class d_2 {
    public final String a;
    public final JsonObject b;

    public d_2(String key, JsonObject fields) {
        a = key;
        b = fields;
    }

    // The value at a field path, or null when the document lacks it.
    public h0 a(j_2 path) {
        if (path == j_2.h) {
            return q.a(null, a);
        }
        JsonElement value = b;
        for (String part : path.a.split("\\.")) {
            if (value == null || !value.isJsonObject()) return null;
            value = value.getAsJsonObject().get(part);
        }
        return value == null ? null : new h0(value);
    }
}
