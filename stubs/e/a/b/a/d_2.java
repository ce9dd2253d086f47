// Stand-in for the Play Install Referrer details: the answer's Bundle.
package e.a.b.a;

import android.os.Bundle;

public class d_2 {
    public final Bundle a;

    public d_2(Bundle bundle) {
        a = bundle;
    }
}
