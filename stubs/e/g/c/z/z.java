// Stand-in for Firestore's Source: where a get() is answered from.
package e.g.c.z;

public enum z {
    DEFAULT, CACHE
}
