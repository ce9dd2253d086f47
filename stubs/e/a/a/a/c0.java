// Stand-in for Play Billing's query timeout: answers SERVICE_TIMEOUT (-3) to the listener.
package e.a.a.a;

public class c0 implements Runnable {
    final l listener;

    public c0(l listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(w.m, null);
    }
}
