// Stand-in for AndroidX AppCompatActivity: the FragmentActivity stand-in, the window's own action bar.
package b.b.k;

import b.m.d.n;

public class i_2 extends n {
}
