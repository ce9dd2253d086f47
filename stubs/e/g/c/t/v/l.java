// Stand-in for Realtime Database's Path; j is the root.
package e.g.c.t.v;

public class l {
    public static final l j = new l("");
    public final String a;

    public l(String path) {
        a = path;
    }
}
