/*
 * Pixel helpers that read the system-wide Resources, so they need no Context.
 */
package com.solvimex.shoppingguide.util.common;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dp2px(double dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
