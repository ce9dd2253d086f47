// Stand-in for a library base class of MaxItemsAdapter, of unknown library type: only the item count it overrides.
package library;

public abstract class ItemCountAdapter {
    public abstract int getItemCount();
}
