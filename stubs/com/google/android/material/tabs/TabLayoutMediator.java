// Stand-in for Material TabLayoutMediator: keeps a TabLayout and a ViewPager2 in step; Songbook attaches it.
package com.google.android.material.tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * There is no attach() here. Material's attach() registers the callback, the listener and the
 * observer and fills the tabs. Here nothing in the class sets these fields or adapter.
 */
public class TabLayoutMediator {
    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    /** Pager callback: marks the page's tab as selected. */
    public static class TabLayoutOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        public final TabLayout tabLayout;

        public TabLayoutOnPageChangeCallback(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.setScrollPosition(position, 0f, true);
        }
    }

    /** Tab listener: shows the tab's page. */
    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        public final ViewPager2 viewPager;
        public final boolean smoothScroll;

        public ViewPagerOnTabSelectedListener(ViewPager2 viewPager, boolean smoothScroll) {
            this.viewPager = viewPager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // smoothScroll is ignored here. Material passes it on to setCurrentItem.
            viewPager.setCurrentItem(tab.position);
        }
    }

    /** Adapter observer: refills the tabs when the pages change. */
    public class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Only onChanged refills the tabs. Material also refills on range inserts, removals, moves
         * and changes.
         */
        @Override
        public void onChanged() {
            populateTabsFromPagerAdapter();
        }
    }

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public boolean autoRefresh = true;
    public boolean smoothScroll = true;
    public TabConfigurationStrategy tabConfigurationStrategy;
    public RecyclerView.Adapter adapter;
    public boolean attached;
    public TabLayoutOnPageChangeCallback onPageChangeCallback;
    public ViewPagerOnTabSelectedListener onTabSelectedListener;
    public PagerAdapterObserver pagerAdapterObserver;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy tabConfigurationStrategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.tabConfigurationStrategy = tabConfigurationStrategy;
    }

    public void populateTabsFromPagerAdapter() {
        tabLayout.removeAllTabs();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int k = 0; k < count; k++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabConfigurationStrategy.onConfigureTab(tab, k);
            tabLayout.addTab(tab);
        }
        if (count > 0) {
            tabLayout.setScrollPosition(Math.min(viewPager.getCurrentItem(), count - 1), 0f, true);
        }
    }
}
