// Stand-in for Firestore's model FieldPath (dotted); KEY_PATH is the document key path.
package com.google.firebase.firestore.model;

public class FieldPath {
    public static final FieldPath KEY_PATH = new FieldPath("__name__");
    public final String dottedPath;

    public FieldPath(String path) {
        dottedPath = path;
    }

    @Override
    public String toString() {
        return dottedPath;
    }
}
