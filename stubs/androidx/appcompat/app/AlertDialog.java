// Stand-in for AndroidX AlertDialog: a Dialog in the given theme showing the builder's view or layout.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AlertDialog extends Dialog {
    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class AlertParams {
        public Context context;
        public int theme;
        public View mView;
        public int mViewLayoutResId;
        public boolean mViewSpacingSpecified;
    }

    public static class Builder {
        public final AlertParams P = new AlertParams();

        public Builder(Context context, int themeResId) {
            P.context = context;
            P.theme = themeResId;
        }

        /**
         * Here create only sets the custom view or layout, while AndroidX's AlertDialog also lays
         * out a title, message and buttons.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.context, P.theme);
            if (P.mView != null) {
                dialog.setContentView(P.mView);
            } else if (P.mViewLayoutResId != 0) {
                dialog.setContentView(P.mViewLayoutResId);
            }
            return dialog;
        }
    }
}
