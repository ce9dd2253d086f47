// Stand-in for Firestore's public FieldPath, wrapping the model path (internalPath);
// DOCUMENT_ID_INSTANCE is the document id.
package com.google.firebase.firestore;

public class FieldPath {
    public static final FieldPath DOCUMENT_ID_INSTANCE = new FieldPath(com.google.firebase.firestore.model.FieldPath.KEY_PATH);
    public final com.google.firebase.firestore.model.FieldPath internalPath;

    private FieldPath(com.google.firebase.firestore.model.FieldPath path) {
        internalPath = path;
    }

    /**
     * No check here, while Firestore throws on empty or invalid segments.
     */
    public static FieldPath fromDotSeparatedPath(String path) {
        return new FieldPath(new com.google.firebase.firestore.model.FieldPath(path));
    }
}
