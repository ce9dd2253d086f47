// Stand-in for Firestore's core Query: collection (e_3), collection group (f), filters (d),
// explicit order-bys (a), limit (g, -1 none), start bound (i); limit-to-last (h) and the end
// bound (j) are carried but never set by the app.
package e.g.c.z.f0;

import e.g.c.z.h0.d_2;
import e.g.c.z.h0.j_2;
import e.g.d.a.h0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class e0 {
    public final String e_3;
    public final String f;
    public final List<l> d;
    public final List<d0> a;
    public final long g;
    public final boolean h;
    public final e_2 i;
    public final e_2 j;

    public e0(String path, String group, List<l> filters, List<d0> orderBys, long limit, boolean limitToLast, e_2 start, e_2 end) {
        e_3 = path;
        f = group;
        d = filters;
        a = orderBys;
        g = limit;
        h = limitToLast;
        i = start;
        j = end;
    }

    // The order-bys, ending with the document key.
    public List<d0> d() {
        List<d0> orders = new ArrayList<>(a);
        for (d0 o : a) {
            if (o.b == j_2.h) return orders;
        }
        orders.add(new d0(j_2.h));
        return orders;
    }

    // Runs the query over a set of documents.
    public List<d_2> a(Collection<d_2> docs) {
        List<d0> orders = d();
        List<d_2> out = new ArrayList<>();
        for (d_2 doc : docs) {
            boolean match = true;
            for (l filter : d) match &= filter.a(doc);
            for (d0 o : orders) match &= doc.a(o.b) != null;
            if (match && (i == null || compare(orders, doc, i) >= (i.b ? 0 : 1))) {
                out.add(doc);
            }
        }
        out.sort((x, y) -> {
            for (d0 o : orders) {
                int c = h0.a(x.a(o.b), y.a(o.b));
                if (c != 0) return c;
            }
            return 0;
        });
        if (g >= 0 && out.size() > g) {
            return new ArrayList<>(out.subList(0, (int) g));
        }
        return out;
    }

    private static int compare(List<d0> orders, d_2 doc, e_2 bound) {
        for (int k = 0; k < bound.a.size() && k < orders.size(); k++) {
            int c = h0.a(doc.a(orders.get(k).b), bound.a.get(k));
            if (c != 0) return c;
        }
        return 0;
    }
}
