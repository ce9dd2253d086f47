// Stand-in for Firestore's DocumentSnapshot over a document (c).
package e.g.c.z;

import com.google.gson.Gson;

import e.g.c.z.h0.d_2;

public class e_2 {
    private static final Gson gson = new Gson();
    public final d_2 c;

    public e_2(d_2 document) {
        c = document;
    }

    public <T> T a(Class<T> type) {
        return gson.fromJson(c.b, type);
    }
}
