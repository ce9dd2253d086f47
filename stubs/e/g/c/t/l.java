// Stand-in for Realtime Database's single-read listener wrapper: hands the one answer on.
package e.g.c.t;

public class l implements r {
    public final o a;
    public final r b;

    public l(o query, r listener) {
        a = query;
        b = listener;
    }

    @Override
    public void onDataChange(b_2 snapshot) {
        b.onDataChange(snapshot);
    }

    @Override
    public void onCancelled(c_2 error) {
        b.onCancelled(error);
    }
}
