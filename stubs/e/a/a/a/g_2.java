// Stand-in for Play Billing's BillingResult: response code and debug message.
package e.a.a.a;

public class g_2 {
    public final int a;
    public final String b;

    public g_2(int code, String message) {
        a = code;
        b = message;
    }
}
