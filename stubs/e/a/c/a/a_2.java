// Stand-in for a compiler-inlined string helper: a StringBuilder started with the string.
package e.a.c.a;

public class a_2 {
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
