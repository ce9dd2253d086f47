// Stand-in for Material TabLayout: a horizontally scrolling strip of named tabs; a click selects a tab.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    public static class Tab {
        public CharSequence text;
        public int position = -1;
        public TextView view;

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip);
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.view = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tab.view.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setTextColor(Color.DKGRAY);
        tab.view.setOnClickListener(v -> selectTab(tab));
        return tab;
    }

    public void addTab(Tab tab) {
        tab.position = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.view);
    }

    public void removeAllTabs() {
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = -1;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /** Selects the tab and tells the listeners; reselecting the selected tab does nothing. */
    public void selectTab(Tab tab) {
        // Reselecting the selected tab tells no listener. Material also reports unselect and
        // reselect, which this listener interface lacks.
        if (tab.position == mSelected) {
            return;
        }
        setScrollPosition(tab.position, 0f, true);
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            listener.onTabSelected(tab);
        }
    }

    /** Moves the selection mark to position (offset is always a whole tab here); listeners are not told. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // positionOffset is ignored, and a false updateSelectedText does nothing at all. Material
        // still moves the indicator by the offset in that case.
        if (!updateSelectedText || position < 0 || position >= mTabs.size()) {
            return;
        }
        mSelected = position;
        for (Tab tab : mTabs) {
            boolean selected = tab.position == position;
            tab.view.setSelected(selected);
            tab.view.setTextColor(selected ? Color.rgb(21, 101, 192) : Color.DKGRAY);
            tab.view.setBackgroundColor(selected ? Color.argb(40, 21, 101, 192) : Color.TRANSPARENT);
        }
        TextView view = mTabs.get(position).view;
        smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0);
    }
}
