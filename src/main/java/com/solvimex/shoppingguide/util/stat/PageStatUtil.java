/*
 * Formats page-view records into a single debug log line.
 */
package com.solvimex.shoppingguide.util.stat;

import android.content.Context;

import com.solvimex.shoppingguide.util.log.LogUtil;

/** Page statistics: the analytics service is not available here, so events go to LogUtil. */
public class PageStatUtil {

    public static void recordPageView(Context context, String page) {
        LogUtil.debug("page_view: " + page);
    }

    public static void recordPageView(Context context, String index, String from, String name, String id) {
        // Fields are joined with |, and a null field appears as the text null.
        LogUtil.debug("page_view: " + index + "|" + from + "|" + name + "|" + id);
    }
}
