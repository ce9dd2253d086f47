// Short-name alias of Glide: b(context) gives the entry whose a(activity) gives the request manager.
package e.c.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public class b_2 extends Glide {
    public static b_2 b(Context context) {
        return new b_2();
    }

    public j_2 a(Activity activity) {
        return new j_2();
    }
}
