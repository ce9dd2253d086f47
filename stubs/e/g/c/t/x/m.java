// Stand-in for Realtime Database's NamedNode: a child's key (a) and node (b).
package e.g.c.t.x;

import e.g.c.t.v.j0;

public class m {
    public final String a;
    public final j0 b;

    public m(String key, j0 node) {
        a = key;
        b = node;
    }
}
