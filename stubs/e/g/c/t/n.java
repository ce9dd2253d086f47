// Stand-in for Realtime Database's add-listener step, run on the database's thread: starts the read.
package e.g.c.t;

import e.g.c.t.v.p0;

public class n implements Runnable {
    public final o a;
    public final p0 b;

    public n(o query, p0 registration) {
        a = query;
        b = registration;
    }

    @Override
    public void run() {
        a.a.a(b);
    }
}
