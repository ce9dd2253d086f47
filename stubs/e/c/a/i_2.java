// Short-name alias of Glide's RequestBuilder: a(options) is apply, a(view) is into.
package e.c.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class i_2 extends RequestBuilder {
    public i_2(String url) {
        super(url);
    }

    public i_2 a(RequestOptions options) {
        apply(options);
        return this;
    }

    public void a(ImageView view) {
        into(view);
    }
}
