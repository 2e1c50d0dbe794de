/*
 * One rush-buy round with an id, display text and an int state. It is Serializable and has an
 * explicit no-argument constructor.
 */
package com.solvimex.shoppingguide.model;

import java.io.Serializable;

public class RushBuyRoundBean implements Serializable {
    public RushBuyRoundBean() {
    }

    private String id;
    private String round_show;
    private int state;

    public String getId() { return id; }
    public String getRound_show() { return round_show; }
    public int getState() { return state; }
}
