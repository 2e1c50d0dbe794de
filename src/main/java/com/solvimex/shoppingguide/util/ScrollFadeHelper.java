/*
 * Sets a view's alpha from the scroll offset alone; an unchanged offset or a null argument is
 * ignored.
 */
package com.solvimex.shoppingguide.util;

import android.content.Context;
import android.view.View;

/** Fades a view in over the first FADE_DP of scrolling down, and out again as the page returns to the top. */
public class ScrollFadeHelper {

    private static final int FADE_DP = 150;

    public static void handleScroll(Context context, int y, int oldy, View view) {
        if (context == null || view == null || y == oldy) {
            return;
        }
        float distance = FADE_DP * context.getResources().getDisplayMetrics().density;
        // At density 2 the distance is 300 px, so y = 150 gives alpha 0.5 and any y of 300 or more
        // gives 1.
        view.setAlpha(Math.max(0f, Math.min(1f, y / distance)));
    }
}
