// Stand-in for Realtime Database's ValueEventRegistration: the repo, listener and location of a read.
package e.g.c.t.v;

public class p0 {
    public final q0 a;
    public final e.g.c.t.l b;
    public final l c;

    public p0(q0 repo, e.g.c.t.l listener, l path) {
        a = repo;
        b = listener;
        c = path;
    }
}
