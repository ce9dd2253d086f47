// Stand-in for a library base class of MaxItemsAdapter: only the count it overrides.
package e.d.a;

public abstract class d_2 {
    public abstract int a();
}
