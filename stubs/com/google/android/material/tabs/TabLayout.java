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
    public static class g_2 {
        public CharSequence text;
        public int position = -1;
        public TextView view;

        public g_2 a(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(g_2 tab);
    }

    private final LinearLayout mStrip;
    private final List<g_2> mTabs = new ArrayList<>();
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

    public g_2 newTab() {
        g_2 tab = new g_2();
        tab.view = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tab.view.setPadding(pad + pad / 2, pad, pad + pad / 2, pad);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setTextColor(Color.DKGRAY);
        tab.view.setOnClickListener(v -> selectTab(tab));
        return tab;
    }

    public void addTab(g_2 tab) {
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

    public g_2 getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public void a(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /** Selects the tab and tells the listeners; reselecting the selected tab does nothing. */
    public void selectTab(g_2 tab) {
        if (tab.position == mSelected) {
            return;
        }
        a(tab.position, 0f, true);
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            listener.onTabSelected(tab);
        }
    }

    /** Moves the selection mark to position (offset is always a whole tab here); listeners are not told. */
    public void a(int position, float positionOffset, boolean updateSelected) {
        if (!updateSelected || position < 0 || position >= mTabs.size()) {
            return;
        }
        mSelected = position;
        for (g_2 tab : mTabs) {
            boolean selected = tab.position == position;
            tab.view.setSelected(selected);
            tab.view.setTextColor(selected ? Color.rgb(21, 101, 192) : Color.DKGRAY);
            tab.view.setBackgroundColor(selected ? Color.argb(40, 21, 101, 192) : Color.TRANSPARENT);
        }
        TextView view = mTabs.get(position).view;
        smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0);
    }
}
