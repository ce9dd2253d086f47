// Stand-in for AndroidX ConstraintLayout: a LinearLayout; layouts give it android:orientation.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Lays children in a line, while AndroidX positions them by constraint attributes, which are
 * ignored here.
 */
public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
