// Stand-in for Firestore's model FieldPath (dotted); h is the document key path.
package e.g.c.z.h0;

public class j_2 {
    public static final j_2 h = new j_2("__name__");
    public final String a;

    public j_2(String path) {
        a = path;
    }

    @Override
    public String toString() {
        return a;
    }
}
