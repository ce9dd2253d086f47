// Stand-in for Realtime Database's custom class mapper: converts a read value to a class through Gson.
package e.g.c.t.v.w0.n;

import com.google.gson.Gson;

public class a_2 {
    private static final Gson gson = new Gson();

    public static <T> T a(Object value, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(value), type);
    }
}
