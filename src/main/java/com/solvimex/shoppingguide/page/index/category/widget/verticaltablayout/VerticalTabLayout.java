/*
 * A vertical column of tabs inside a ScrollView. setTabAdapter rebuilds one tab per adapter
 * position and wires each tab's click to setTabSelected. setTabSelected marks the tab and then
 * tells the listeners whether it was a new selection or a reselection. mark stores the selected
 * index, updates every tab's checked state and scrolls the chosen tab into view. The first tab
 * marked after a rebuild reaches no listener.
 */
package com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical column of checkable tabs (one VerticalTabItemLayout per adapter position).
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItemLayout tab, int position);

        void onTabReselected(VerticalTabItemLayout tab, int position);
    }

    public interface TabAdapter {
        int getCount();

        VerticalTabItemLayout getTab(Context context, int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The index of the marked tab, or -1 when no tab is marked, for example after an adapter with
     * no tabs.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Applies to the existing tabs now, and through tabHeight to tabs built by later setTabAdapter
     * calls, so it may be called before or after the adapter is set.
     */
    public void setTabHeight(int height) {
        tabHeight = height;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).getLayoutParams().height = height;
        }
        tabStrip.requestLayout();
    }

    /** Rebuilds the tabs from the adapter and marks the first one. */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Reset first so the later mark(0) starts fresh. With zero tabs, mark returns early and
        // selected stays -1.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            VerticalTabItemLayout tab = adapter.getTab(getContext(), i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Uses mark rather than setTabSelected, so no listener hears about this initial first tab.
        mark(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Marks the tab at position and notifies the listeners. */
    public void setTabSelected(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        // Computed before mark changes selected. Tapping the tab that is already marked sends
        // onTabReselected, and any other tab sends onTabSelected.
        boolean reselected = position == selected;
        mark(position);
        VerticalTabItemLayout tab = getTabAt(position);
        // Loops over a copy, so a listener that adds another listener during dispatch does not
        // disturb the loop.
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (reselected) {
                l.onTabReselected(tab, position);
            } else {
                l.onTabSelected(tab, position);
            }
        }
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public VerticalTabItemLayout getTabAt(int position) {
        return (VerticalTabItemLayout) tabStrip.getChildAt(position);
    }

    private void mark(int position) {
        // Only the upper bound is checked. Callers pass either 0 or a position that setTabSelected
        // has already checked is not negative.
        if (position >= tabStrip.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        final View tab = tabStrip.getChildAt(position);
        // Posted, so the tab's top and bottom are read later rather than now, since a tab just
        // added by setTabAdapter has not been laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                // Keeps the selected tab in view.
                int y = getScrollY();
                // Example: with scrollY 0 and height 500, a tab spanning 600 to 680 scrolls to
                // 180, which lines its bottom up with the view's bottom. A tab whose top is 100
                // while scrollY is 300 scrolls to 100.
                if (tab.getTop() < y) {
                    smoothScrollTo(0, tab.getTop());
                } else if (tab.getBottom() > y + getHeight()) {
                    smoothScrollTo(0, tab.getBottom() - getHeight());
                }
            }
        });
    }
}
