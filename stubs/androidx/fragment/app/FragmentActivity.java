// Stand-in for AndroidX FragmentActivity: a plain Activity that hosts the pager's fragments.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
