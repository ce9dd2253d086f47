// Stand-in for Firestore's public FieldPath, wrapping the model path (a); c is the document id.
package e.g.c.z;

import e.g.c.z.h0.j_2;

public class h_2 {
    public static final h_2 c = new h_2(j_2.h);
    public final j_2 a;

    private h_2(j_2 path) {
        a = path;
    }

    public static h_2 a(String path) {
        return new h_2(new j_2(path));
    }
}
