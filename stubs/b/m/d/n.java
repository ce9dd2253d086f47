// Stand-in for AndroidX FragmentActivity: a plain Activity that hosts the pager's fragments.
package b.m.d;

import android.app.Activity;

public class n extends Activity {
}
