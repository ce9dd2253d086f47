// Stand-in for AndroidX AppCompatActivity: the FragmentActivity stand-in, the window's own action bar.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Nothing is added to Activity here, unlike AndroidX, which provides a support action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
