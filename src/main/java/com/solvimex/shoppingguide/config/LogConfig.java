/*
 * Public mutable debug-logging flag that any caller can change at runtime.
 */
package com.solvimex.shoppingguide.config;

public class LogConfig {
    public static boolean debugEnabled = true;
}
