// Stand-in for Realtime Database's children iterable: one snapshot per child of a snapshot.
package e.g.c.t;

import e.g.c.t.v.i0;
import e.g.c.t.x.m;

import java.util.Iterator;

public class a_2 implements Iterable<b_2> {
    public final b_2 a;
    public final Iterator<m> b;

    public a_2(b_2 parent, Iterator<m> children) {
        a = parent;
        b = children;
    }

    @Override
    public Iterator<b_2> iterator() {
        return new Iterator<b_2>() {
            @Override
            public boolean hasNext() {
                return b.hasNext();
            }

            @Override
            public b_2 next() {
                return new b_2(new i0(b.next().b));
            }
        };
    }
}
