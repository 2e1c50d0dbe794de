/*
 * Abstract base for items in a vertical tab layout: a FrameLayout whose subclasses must supply the
 * Checkable checked-state methods.
 */
package com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Description:垂直viewItem
 */

public abstract class VerticalTabItemLayout extends FrameLayout implements Checkable {

    public VerticalTabItemLayout(Context context) {
        super(context);
    }

}
