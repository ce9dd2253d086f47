// Stand-in for Firestore's FieldFilter: field (a), operator (b), value (c).
package e.g.c.z.f0;

import com.google.gson.Gson;

import e.g.c.z.h0.d_2;
import e.g.c.z.h0.j_2;
import e.g.d.a.h0;

public class l {
    public enum a_2 { ARRAY_CONTAINS, IN }

    private static final Gson gson = new Gson();
    public final j_2 a;
    public final a_2 b;
    public final Object c;

    public l(j_2 path, a_2 op, Object value) {
        a = path;
        b = op;
        c = value;
    }

    public boolean a(d_2 doc) {
        h0 value = doc.a(a);
        if (value == null) return false;
        if (b == a_2.ARRAY_CONTAINS) {
            return value.a.isJsonArray() && value.a.getAsJsonArray().contains(gson.toJsonTree(c));
        }
        for (Object item : (Iterable<?>) c) {
            if (value.a.equals(gson.toJsonTree(item))) return true;
        }
        return false;
    }
}
