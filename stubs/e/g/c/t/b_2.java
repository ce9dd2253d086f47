// Stand-in for Realtime Database's DataSnapshot over a node of the read tree.
package e.g.c.t;

import e.g.c.t.v.i0;
import e.g.c.t.v.j0;

import java.util.Map;

public class b_2 {
    public final i0 a;

    public b_2(i0 node) {
        a = node;
    }

    public b_2 a(String child) {
        Object value = a.g.getValue();
        return new b_2(new i0(new j0(value instanceof Map ? ((Map<?, ?>) value).get(child) : null)));
    }
}
