// Stand-in for Play Billing's internal logger.
package e.g.a.d.i.j;

import android.util.Log;

public class b_2 {
    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }
}
