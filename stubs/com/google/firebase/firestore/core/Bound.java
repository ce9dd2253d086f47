// Stand-in for Firestore's Bound: values per order-by (position); before true starts at them,
// false after them.
package com.google.firebase.firestore.core;

import com.google.firestore.v1.Value;

import java.util.List;

public class Bound {
    public final List<Value> position;
    public final boolean before;

    public Bound(List<Value> values, boolean before) {
        position = values;
        this.before = before;
    }
}
