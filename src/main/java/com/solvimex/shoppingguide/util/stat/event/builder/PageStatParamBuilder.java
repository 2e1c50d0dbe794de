/*
 * Logs events as one |-joined debug line and builds the page parameter string that is passed
 * between pages.
 */
package com.solvimex.shoppingguide.util.stat.event.builder;

import android.content.Context;

import com.solvimex.shoppingguide.util.log.LogUtil;

/** Event statistics: the analytics service is not available here, so events go to LogUtil. */
public class PageStatParamBuilder {

    public static void reportEvent(Context context, String type, String label, String value, String category,
            String extra) {
        LogUtil.debug("event: " + type + "|" + label + "|" + value + "|" + category + "|" + extra);
    }

    /** The page parameter passed on to the next page. */
    public static String trackEvent(boolean isPush, String value, String label) {
        // value becomes the from field of build, and label becomes its index field.
        return build(isPush, value, label);
    }

    public static String build(boolean isPush, String from, String index) {
        // For example, build(true, "home", "3") gives push|home|3.
        return (isPush ? "push" : "normal") + "|" + from + "|" + index;
    }
}
