// Stand-in for Realtime Database's DataSnapshot over a node of the read tree.
package com.google.firebase.database;

import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;

import java.util.Map;

public class DataSnapshot {
    public final IndexedNode node;

    public DataSnapshot(IndexedNode node) {
        this.node = node;
    }

    public DataSnapshot child(String child) {
        Object value = node.node.getValue();
        return new DataSnapshot(new IndexedNode(new Node(value instanceof Map ? ((Map<?, ?>) value).get(child) : null)));
    }
}
