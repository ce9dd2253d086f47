// Stand-in for Play Billing's SkuDetailsResponseListener.
package e.a.a.a;

import java.util.List;

public interface l {
    void a(g_2 result, List<k_2> skuDetailsList);
}
