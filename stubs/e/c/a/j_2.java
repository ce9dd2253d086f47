// Short-name alias of Glide's RequestManager: a(url) is load.
package e.c.a;

import com.bumptech.glide.RequestManager;

public class j_2 extends RequestManager {
    public i_2 a(String url) {
        return new i_2(url);
    }
}
