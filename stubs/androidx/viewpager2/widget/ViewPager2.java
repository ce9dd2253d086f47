// Stand-in for AndroidX ViewPager2: a FrameLayout showing the adapter's current page, no swiping.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2 extends FrameLayout {
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mHolder;
    private int mCurrentItem;
    private final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showPage();
        }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        removeAllViews();
        mHolder = null;
        mCurrentItem = 0;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        showPage();
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getItemCount() - 1));
        if (item == mCurrentItem) {
            return;
        }
        mCurrentItem = item;
        showPage();
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPageSelected(item);
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    @SuppressWarnings("unchecked")
    private void showPage() {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            removeAllViews();
            return;
        }
        mCurrentItem = Math.min(mCurrentItem, mAdapter.getItemCount() - 1);
        if (mHolder == null) {
            // A single holder is rebound for each page, so only the current page exists and
            // nothing swipes, while AndroidX's ViewPager2 lets the user swipe between pages.
            mHolder = mAdapter.onCreateViewHolder(this, 0);
            addView(mHolder.itemView);
        }
        mAdapter.onBindViewHolder(mHolder, mCurrentItem);
    }
}
