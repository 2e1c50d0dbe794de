/*
 * Adds the system status bar height to a title bar's padding when asked.
 */
package com.solvimex.shoppingguide.util.titlebar;

import android.app.Activity;
import android.widget.LinearLayout;

import com.solvimex.shoppingguide.util.common.DisplayUtil;

public class TitleBarUtil {

    /** padStatusBar: the title bar gets the status bar's height as extra top padding. */
    public static void initTitleBar(Activity activity, LinearLayout titleBar, boolean padStatusBar) {
        if (padStatusBar) {
            // Adds to the current top padding, so calling this twice on the same bar pads it
            // twice. A missing height resource adds 0.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + DisplayUtil.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
