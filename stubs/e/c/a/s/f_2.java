// Short-name alias of Glide's RequestOptions: a(id) is placeholder, a() is centerCrop.
package e.c.a.s;

import com.bumptech.glide.request.RequestOptions;

public class f_2 extends RequestOptions {
    public RequestOptions a(int resourceId) {
        return placeholder(resourceId);
    }

    public RequestOptions a() {
        return centerCrop();
    }
}
