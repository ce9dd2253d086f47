// Stand-in for Realtime Database's Query: a location (b) in a database (a).
package e.g.c.t;

import e.g.c.t.v.q0;

public class o {
    public final q0 a;
    public final e.g.c.t.v.l b;

    public o(q0 repo, e.g.c.t.v.l path) {
        a = repo;
        b = path;
    }

    // The query spec: a plain read of the location.
    public e.g.c.t.v.l a() {
        return b;
    }
}
