// Stand-in for Realtime Database's IndexedNode: a node whose children iterate in key order.
package com.google.firebase.database.snapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IndexedNode implements Iterable<NamedNode> {
    public final Node node;

    public IndexedNode(Node node) {
        this.node = node;
    }

    @Override
    public Iterator<NamedNode> iterator() {
        List<NamedNode> children = new ArrayList<>();
        if (node.getValue() instanceof Map) {
            // Keys sort as plain strings, so "10" comes before "9". Firebase sorts integer keys
            // numerically and puts them first.
            for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) node.getValue()).entrySet()) {
                children.add(new NamedNode((String) e.getKey(), new Node(e.getValue())));
            }
        }
        return children.iterator();
    }
}
