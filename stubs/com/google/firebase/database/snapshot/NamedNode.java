// Stand-in for Realtime Database's NamedNode: a child's key (name) and node.
package com.google.firebase.database.snapshot;

public class NamedNode {
    public final String name;
    public final Node node;

    public NamedNode(String key, Node node) {
        name = key;
        this.node = node;
    }
}
