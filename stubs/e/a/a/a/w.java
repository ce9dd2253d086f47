// Stand-in for Play Billing's constant results.
package e.a.a.a;

public class w {
    public static final g_2 k = new g_2(0, "OK");
    public static final g_2 m = new g_2(-3, "Service timeout");
    public static final g_2 n = new g_2(-1, "Service disconnected");
    public static final g_2 g = new g_2(5, "SKU type can't be empty");
}
