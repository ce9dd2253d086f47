// Stand-in for Play Billing's BillingClientStateListener.
package e.a.a.a;

public interface e_2 {
    /** onBillingSetupFinished. */
    void a(g_2 result);

    /** onBillingServiceDisconnected. */
    void a();
}
