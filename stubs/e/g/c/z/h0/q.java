// Stand-in for Firestore's Values: the reference value of a document key (its id in its collection).
package e.g.c.z.h0;

import com.google.gson.JsonPrimitive;

import e.g.d.a.h0;

public class q {
    public static h0 a(String databaseId, String key) {
        return new h0(new JsonPrimitive(key));
    }
}
