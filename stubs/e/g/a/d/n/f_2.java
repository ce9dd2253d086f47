// Stand-in for Tasks' OnSuccessListener.
package e.g.a.d.n;

public interface f_2<T> {
    void onSuccess(T result);
}
