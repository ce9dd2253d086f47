// Stand-in for Material TabLayoutMediator: keeps a TabLayout and a ViewPager2 in step; Songbook attaches it.
package e.g.a.e.k0;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class c_2 {
    public interface b_2 {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    /** Pager callback: marks the page's tab as selected. */
    public static class c_3 extends ViewPager2.OnPageChangeCallback {
        public final TabLayout a;

        public c_3(TabLayout tabLayout) {
            a = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            a.setScrollPosition(position, 0f, true);
        }
    }

    /** Tab listener: shows the tab's page. */
    public static class d_2 implements TabLayout.OnTabSelectedListener {
        public final ViewPager2 a;
        public final boolean b;

        public d_2(ViewPager2 viewPager, boolean smoothScroll) {
            a = viewPager;
            b = smoothScroll;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            a.setCurrentItem(tab.position);
        }
    }

    /** Adapter observer: refills the tabs when the pages change. */
    public class a_2 extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            a();
        }
    }

    public TabLayout a;
    public ViewPager2 b;
    public boolean c = true;
    public boolean d = true;
    public b_2 e;
    public RecyclerView.Adapter f;
    public boolean g;
    public c_3 h;
    public d_2 i;
    public a_2 j;

    public c_2(TabLayout tabLayout, ViewPager2 viewPager, b_2 strategy) {
        a = tabLayout;
        b = viewPager;
        e = strategy;
    }

    public void a() {
        a.removeAllTabs();
        if (f == null) {
            return;
        }
        int count = f.getItemCount();
        for (int k = 0; k < count; k++) {
            TabLayout.Tab tab = a.newTab();
            e.onConfigureTab(tab, k);
            a.addTab(tab);
        }
        if (count > 0) {
            a.setScrollPosition(Math.min(b.getCurrentItem(), count - 1), 0f, true);
        }
    }
}
