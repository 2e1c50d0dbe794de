/*
 * Builds a row of five equal-width sort labels whose tags are the strings "0" to "4". Tapping
 * another label highlights it and then tells the listener, and a tap on the current one does
 * nothing. setSort only updates the highlight and never calls the listener.
 */
package com.solvimex.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The goods list orders the server accepts (home/cate-goods "sort"); a tap selects one. */
public class GoodsListOrderByView extends LinearLayout {

    /**
     * The tag of the first label, which is highlighted on creation.
     */
    public static final String SORT_DEFAULT = "0";
    /**
     * The index of each name becomes its tag, so "销量" has tag "1" and "券额" has tag "4".
     */
    private static final String[] NAMES = {"综合", "销量", "价格↑", "价格↓", "券额"};

    private String sort = SORT_DEFAULT;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, not dp.
            item.setPadding(0, 24, 0, 24);
            item.setTag("" + i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is always the index string set above, so the cast holds.
                    String newSort = (String) v.getTag();
                    if (!newSort.equals(sort)) {
                        // The highlight changes before the listener runs, so getSort already
                        // returns the new value inside the callback.
                        setSort(newSort);
                        if (listener != null) {
                            listener.onOrderChange(newSort);
                        }
                    }
                }
            });
            // Zero width with weight 1 gives every label an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Runs after all labels are added, so the loop in setSort finds each one.
        setSort(SORT_DEFAULT);
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
        // A value matching no tag leaves every label grey, while getSort still returns it.
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setTextColor(sort.equals(item.getTag()) ? Color.parseColor("#F23D3D") : Color.parseColor("#333333"));
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public interface OnOrderChangeListener {
        void onOrderChange(String sort);
    }
}
