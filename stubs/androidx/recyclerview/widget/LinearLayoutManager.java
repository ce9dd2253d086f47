// Stand-in for AndroidX LinearLayoutManager: asks the RecyclerView stand-in for a vertical list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public final int orientation = LinearLayout.VERTICAL;

    public LinearLayoutManager(Context context) {
    }
}
