// Stand-in for Realtime Database's zombie event manager. Reads here are single and end by
// themselves, so a registration needs no later clean-up.
package e.g.c.t.v;

public class t0 {
    private static final t0 instance = new t0();

    public static t0 a() {
        return instance;
    }

    public void a(p0 registration) {
    }
}
