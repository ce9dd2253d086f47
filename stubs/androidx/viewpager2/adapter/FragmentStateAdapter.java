// Stand-in for AndroidX FragmentStateAdapter: creates each page's fragment once and binds its view.
package androidx.viewpager2.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentStateAdapter.FragmentViewHolder> {
    public static class FragmentViewHolder extends RecyclerView.ViewHolder {
        public FragmentViewHolder(FrameLayout container) {
            super(container);
        }
    }

    private final FragmentActivity mActivity;
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public FragmentStateAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new FragmentViewHolder(container);
    }

    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position) {
        // Each position's fragment is kept for good and its state is never saved, while AndroidX's
        // adapter removes fragments far from the current page and saves their state for restoring.
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            mFragments.put(position, fragment);
        }
        FrameLayout container = (FrameLayout) holder.itemView;
        View view = fragment.performCreate(mActivity, container);
        if (view != null && view.getParent() != container) {
            container.removeAllViews();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }
}
