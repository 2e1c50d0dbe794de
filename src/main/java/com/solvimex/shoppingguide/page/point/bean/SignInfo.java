/*
 * Sign-in state: an int signed flag, consecutive days and points, with getters only.
 */
package com.solvimex.shoppingguide.page.point.bean;

public class SignInfo {
    /**
     * SignInActivity reads only the value 1 as signed.
     */
    private int signed;
    private int days;
    private int points;

    public int getSigned() { return signed; }
    public int getDays() { return days; }
    public int getPoints() { return points; }
}
