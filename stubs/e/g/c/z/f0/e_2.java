// Stand-in for Firestore's Bound: values per order-by (a); b true starts at them, false after them.
package e.g.c.z.f0;

import e.g.d.a.h0;

import java.util.List;

public class e_2 {
    public final List<h0> a;
    public final boolean b;

    public e_2(List<h0> values, boolean before) {
        a = values;
        b = before;
    }
}
