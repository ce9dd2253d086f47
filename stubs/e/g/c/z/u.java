// Stand-in for Firestore's Query: a core query (a) on a database (b). get() reads the collection
// from the server on its own thread; get(CACHE) answers from documents already fetched.
package e.g.c.z;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonElement;

import e.g.c.z.f0.d0;
import e.g.c.z.f0.e0;
import e.g.c.z.f0.l;
import e.g.c.z.h0.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class u {
    public final e0 a;
    public final FirebaseFirestore b;

    public u(e0 query, FirebaseFirestore firestore) {
        a = query;
        b = firestore;
    }

    public u a(String field) {
        List<d0> orders = new ArrayList<>(a.a);
        orders.add(new d0(h_2.a(field).a));
        return new u(new e0(a.e_3, a.f, a.d, orders, a.g, a.h, a.i, a.j), b);
    }

    public u a(h_2 field, l.a_2 op, Object value) {
        List<l> filters = new ArrayList<>(a.d);
        filters.add(new l(field.a, op, value));
        return new u(new e0(a.e_3, a.f, filters, a.a, a.g, a.h, a.i, a.j), b);
    }

    public u a(h_2 field, List<?> values) {
        return a(field, l.a_2.IN, values);
    }

    public u a(long limit) {
        return new u(new e0(a.e_3, a.f, a.d, a.a, limit, a.h, a.i, a.j), b);
    }

    public Task<w> a() {
        return a(z.DEFAULT);
    }

    public Task<w> a(z source) {
        Task<w> task = new Task<>();
        if (source == z.CACHE) {
            synchronized (b.d) {
                Map<String, d_2> cached = b.d.get(a.e_3);
                task.setResult(new w(this, a.a(cached == null ? new ArrayList<>() : cached.values())));
            }
            return task;
        }
        new Thread(() -> {
            try {
                List<d_2> all = new ArrayList<>();
                JsonElement collection = Repo.fetch(FirebaseApp.getInstance().options.firestoreUrl + "/" + a.e_3 + ".json");
                for (Map.Entry<String, JsonElement> e : collection.getAsJsonObject().entrySet()) {
                    all.add(new d_2(e.getKey(), e.getValue().getAsJsonObject()));
                }
                List<d_2> docs = a.a(all);
                synchronized (b.d) {
                    Map<String, d_2> cached = b.d.computeIfAbsent(a.e_3, k -> new HashMap<>());
                    for (d_2 doc : docs) {
                        cached.put(doc.a, doc);
                    }
                }
                task.setResult(new w(this, docs));
            } catch (Exception e) {
                task.setException(e);
            }
        }).start();
        return task;
    }
}
