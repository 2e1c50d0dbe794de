/*
 * Builds one TextView tab per ViewPager page inside a single horizontal LinearLayout, which is the
 * scroll view's only child. A tap on a tab moves the pager, and the pager's page-selected callback
 * then calls markSelected. markSelected restyles every tab from the pager's current item and
 * smooth-scrolls to the selected one. Text sizes and the scroll offset are held in fields and read
 * on each markSelected, so setTextSizes takes effect at once while setScrollOffset waits for the
 * next selection.
 */
package com.solvimex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Scrollable tab strip: one tab per page title of a ViewPager; a tap selects that page. */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    /**
     * Text sizes in sp, one for the selected tab and one for the others.
     */
    private float selectedSize = 16, normalSize = 14;
    /**
     * Pixels added to the selected tab's left edge when scrolling to it; a negative value leaves
     * room before the tab.
     */
    private int scrollOffset;
    private ViewPager pager;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextSizes(float selected, float normal) {
        selectedSize = selected;
        normalSize = normal;
        markSelected();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    /**
     * Tabs are built from the adapter's count and titles at call time. A null adapter gives no
     * tabs, and a null title gives an empty tab.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Removing the listener first keeps a repeated setup from registering it twice.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        markSelected();
    }

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            markSelected();
        }
    };

    private void markSelected() {
        int current = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : 0xB3FFFFFF);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedSize : normalSize);
        }
        View tab = strip.getChildAt(current);
        if (tab != null) {
            // The target is clamped at 0: a tab at left 60 with offset -100 scrolls to 0, not -40.
            smoothScrollTo(Math.max(0, tab.getLeft() + scrollOffset), 0);
        }
    }
}
