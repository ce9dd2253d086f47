// Stand-in for AndroidX AppCompatResources: getDrawable by resource id.
package b.b.l.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
