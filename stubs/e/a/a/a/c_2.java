// Stand-in for Play Billing's BillingClient (abstract client).
package e.a.a.a;

public abstract class c_2 {
    /** isReady. */
    public abstract boolean b();

    /** startConnection. */
    public abstract void a(e_2 listener);
}
