// Stand-in for Firestore's Source: where a get() is answered from.
package com.google.firebase.firestore;

public enum Source {
    /**
     * No SERVER here, unlike Firestore's Source.
     */
    DEFAULT, CACHE
}
