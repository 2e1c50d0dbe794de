/*
 * A ViewPager subclass that adds no behaviour. The AttributeSet constructor lets it be inflated
 * from an XML layout, and CategoryLevel2FgAdapter resets it to page 0.
 */
package com.solvimex.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the level-2 pages, one per level-1 tab. */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context) {
        super(context);
    }

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
