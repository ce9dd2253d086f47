// Stand-in for AndroidX AlertDialog: a Dialog in the given theme showing the builder's view or layout.
package b.b.k;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class h_2 extends Dialog {
    public h_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Params {
        public Context context;
        public int theme;
        public View z;
        public int y;
        public boolean E;
    }

    public static class a_2 {
        public final Params a = new Params();

        public a_2(Context context, int themeResId) {
            a.context = context;
            a.theme = themeResId;
        }

        public h_2 a() {
            h_2 dialog = new h_2(a.context, a.theme);
            if (a.z != null) {
                dialog.setContentView(a.z);
            } else if (a.y != 0) {
                dialog.setContentView(a.y);
            }
            return dialog;
        }
    }
}
