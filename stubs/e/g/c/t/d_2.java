// Stand-in for Realtime Database's DatabaseException.
package e.g.c.t;

public class d_2 extends RuntimeException {
    public d_2(String message) {
        super(message);
    }
}
