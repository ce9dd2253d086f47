// Stand-in for Play Billing's PriceChangeConfirmationListener.
package e.a.a.a;

public interface h_2 {
    void a(g_2 result);
}
