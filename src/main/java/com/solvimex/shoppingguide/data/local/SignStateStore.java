/*
 * Keeps the sign-in state only in a static field, so it returns to "-1" whenever the process
 * restarts.
 */
package com.solvimex.shoppingguide.data.local;

/** Today's sign-in state: "1" signed, "0" not signed, "-1" unknown. */
public class SignStateStore {

    private static String state = "-1";

    public static void setState(String value) {
        state = value;
    }

    public static String getState() {
        return state;
    }
}
