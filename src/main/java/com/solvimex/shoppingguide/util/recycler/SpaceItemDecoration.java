/*
 * Sets per-item offsets from one dp value that the constructor converts to pixels once.
 */
package com.solvimex.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Gaps between list items: a bottom gap, and for grids (type 10024) half of it on each side. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_LIST = 10018;
    public static final int TYPE_GRID = 10024;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int space) {
        this.type = type;
        // The conversion truncates: 10 dp at density 3 is 30 px.
        this.space = (int) (space * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // Side gaps need both the grid type and a GridLayoutManager; otherwise only the bottom gap
        // applies. Halving rounds down, so 31 px gives 15 on each side.
        if (type == TYPE_GRID && parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
