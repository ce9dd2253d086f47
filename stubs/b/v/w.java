// Stand-in for the Install Referrer library's logger.
package b.v;

import android.util.Log;

public class w {
    public static void b(String tag, String msg) {
        Log.v(tag, msg);
    }
}
