/*
 * Gives every grid item a margin of half the gap on all four sides, so neighbouring items end up a
 * full gap apart.
 */
package com.solvimex.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even gaps (space dp) around the picks page's staggered grid items. */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int half;

    public HomePickSpaceItemDecoration(Context context, int space) {
        // Converts dp to pixels, truncates, then halves with integer division: space 10 at density
        // 2.75 gives 27, so 13 px per side.
        half = (int) (space * context.getResources().getDisplayMetrics().density) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
