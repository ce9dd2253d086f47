// Stand-in for Realtime Database's IndexedNode: a node (g) whose children iterate in key order.
package e.g.c.t.v;

import e.g.c.t.x.m;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class i0 implements Iterable<m> {
    public final j0 g;

    public i0(j0 node) {
        g = node;
    }

    @Override
    public Iterator<m> iterator() {
        List<m> children = new ArrayList<>();
        if (g.getValue() instanceof Map) {
            for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) g.getValue()).entrySet()) {
                children.add(new m((String) e.getKey(), new j0(e.getValue())));
            }
        }
        return children.iterator();
    }
}
