// Stand-in for Realtime Database's DatabaseError: why a read was cancelled.
package e.g.c.t;

public class c_2 {
    public final String b;

    public c_2(String message) {
        b = message;
    }
}
