// Stand-in for Realtime Database's DatabaseReference.
package e.g.c.t;

import e.g.c.t.v.q0;

public class e_2 extends o {
    public e_2(q0 repo, e.g.c.t.v.l path) {
        super(repo, path);
    }
}
