// Stand-in for Realtime Database's ValueEventListener.
package e.g.c.t;

public interface r {
    void onDataChange(b_2 snapshot);

    void onCancelled(c_2 error);
}
