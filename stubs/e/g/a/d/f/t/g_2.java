// Stand-in for the Firebase preconditions helper used by the start bound.
package e.g.a.d.f.t;

public class g_2 {
    public static <T> T b(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    // Server timestamps are never written here, so no value is an uncommitted one.
    public static boolean c(Object value) {
        return false;
    }
}
