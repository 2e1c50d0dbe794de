/*
 * An ImageView subclass whose one constructor only passes the context and XML attributes to
 * ImageView; it adds no behaviour.
 */
package com.solvimex.shoppingguide.ui.widget.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class UImageView extends ImageView {

    public UImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
