// Stand-in for Realtime Database's children iterable: one snapshot per child of a snapshot.
package com.google.firebase.database;

import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.NamedNode;

import java.util.Iterator;

public class ChildrenIterable implements Iterable<DataSnapshot> {
    public final DataSnapshot parent;
    public final Iterator<NamedNode> children;

    public ChildrenIterable(DataSnapshot parent, Iterator<NamedNode> children) {
        this.parent = parent;
        this.children = children;
    }

    @Override
    public Iterator<DataSnapshot> iterator() {
        return new Iterator<DataSnapshot>() {
            @Override
            public boolean hasNext() {
                return children.hasNext();
            }

            @Override
            public DataSnapshot next() {
                // This drops the child's name, unlike the library, whose child snapshot keeps its
                // key and reference.
                return new DataSnapshot(new IndexedNode(children.next().node));
            }
        };
    }
}
