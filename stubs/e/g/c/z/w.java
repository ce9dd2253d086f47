// Stand-in for Firestore's QuerySnapshot: the query (g) and its documents in order.
package e.g.c.z;

import e.g.c.z.h0.d_2;

import java.util.ArrayList;
import java.util.List;

public class w {
    public final u g;
    private final List<e_2> documents = new ArrayList<>();

    public w(u query, List<d_2> docs) {
        g = query;
        for (d_2 doc : docs) {
            documents.add(new e_2(doc));
        }
    }

    public List<e_2> e() {
        return documents;
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }
}
