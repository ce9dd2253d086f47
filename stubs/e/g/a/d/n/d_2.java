// Stand-in for Tasks' OnCompleteListener.
package e.g.a.d.n;

public interface d_2<T> {
    void onComplete(i_2<T> task);
}
