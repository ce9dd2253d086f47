// Stand-in for Tasks' OnFailureListener.
package e.g.a.d.n;

public interface e_2 {
    void onFailure(Exception e);
}
