// Stand-in for Play Billing's SkuDetails: product id and type, no price.
package e.a.a.a;

public class k_2 {
    /** productId. */
    public final String a;
    /** type, e.g. "subs". */
    public final String b;

    public k_2(String productId, String type) {
        a = productId;
        b = type;
    }
}
