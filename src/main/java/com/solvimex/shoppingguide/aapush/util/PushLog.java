/*
 * Wraps android.util.Log so every call is gated by LogConfig.debugEnabled, which is copied once
 * into a static field when the class loads; debug uses the fixed tag LOG_PUSH, and the other two
 * methods use the caller's tag.
 */
package com.solvimex.shoppingguide.aapush.util;

import android.util.Log;

import com.solvimex.shoppingguide.config.LogConfig;

public final class PushLog {

    //是否开启debug日志输出
    private static Boolean enabled = LogConfig.debugEnabled;

    /**
     * DEBUG日志输出
     *
     * @param value 日志内容
     */
    public static void debug(String value) {
        if (enabled) {
            Log.d("LOG_PUSH", value);
        }
    }

    /**
     * error日志输出
     *
     * @param tag   日志对象标识
     * @param value 日志内容
     */
    public static void error(String tag, String value) {
        // Error output is suppressed too whenever debug logging is off.
        if (enabled) {
            Log.e(tag, value);
        }
    }

    public static void debugWithTag(String tag, String value) {
        if (enabled) {
            Log.d(tag, value);
        }
    }
}
