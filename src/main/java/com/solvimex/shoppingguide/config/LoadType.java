/*
 * Compile-time int constants, inlined into callers, so changing one requires recompiling those
 * callers.
 */
package com.solvimex.shoppingguide.config;

/** Load modes the fragments pass to their presenters. */
public class LoadType {
    public static final int REFRESH = 70001;
    public static final int FIRST_LOAD = 70002;
    public static final int DDQ_FIRST_LOAD = 70004;
}
