// Stand-in for Firestore's OrderBy (ascending) on a field path (b).
package e.g.c.z.f0;

import e.g.c.z.h0.j_2;

public class d0 {
    public final j_2 b;

    public d0(j_2 path) {
        b = path;
    }
}
