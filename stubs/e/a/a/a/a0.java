// Stand-in for Play Billing's SKU details query task: one SkuDetails (no price) per asked id,
// answered with code 0 on the main thread.
package e.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class a0 implements Callable<Void> {
    final d_2 client;
    final String type;
    final List<String> skus;
    final l listener;

    public a0(d_2 client, String type, List<String> skus, String unused, l listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<k_2> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new k_2(sku, type));
        }
        client.main.post(() -> listener.a(w.k, details));
        return null;
    }
}
