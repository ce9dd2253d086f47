// Stand-in for AndroidX RecyclerView: a LinearLayout holding one bound holder view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;
        int mType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return mPosition;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                observer.onChanged();
            }
        }
    }

    private Adapter mAdapter;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindAll();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Ignored here, while AndroidX uses it to skip re-measuring the list when item changes cannot
     * alter its size.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mHolders.clear();
        removeAllViews();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        bindAll();
    }

    /** Binds every item, reusing the holder at a position while its view type is unchanged. */
    @SuppressWarnings("unchecked")
    private void bindAll() {
        // Every item gets a bound child view at once and offscreen rows are never recycled, unlike
        // AndroidX, which binds only the rows near the visible area.
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
            if (holder == null || holder.mType != type) {
                if (holder != null) {
                    removeViewAt(i);
                    mHolders.remove(i);
                }
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mType = type;
                mHolders.add(i, holder);
                addView(holder.itemView, i);
            }
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
        }
        while (mHolders.size() > count) {
            mHolders.remove(count);
            removeViewAt(count);
        }
    }
}
