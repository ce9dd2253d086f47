// Stand-in for Firestore's Value: a field value (a) as JSON, ordered null < boolean < number < string.
package e.g.d.a;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class h0 {
    public final JsonElement a;

    public h0(JsonElement value) {
        a = value;
    }

    public static int a(h0 x, h0 y) {
        int rx = rank(x.a), ry = rank(y.a);
        if (rx != ry) return Integer.compare(rx, ry);
        if (rx == 1) return Boolean.compare(x.a.getAsBoolean(), y.a.getAsBoolean());
        if (rx == 2) return Double.compare(x.a.getAsDouble(), y.a.getAsDouble());
        if (rx == 3) return x.a.getAsString().compareTo(y.a.getAsString());
        return 0;
    }

    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (!e.isJsonPrimitive()) return 4;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? 1 : p.isNumber() ? 2 : 3;
    }
}
