package com.solvimex.shoppingguide.model.db;

/**
 * Hot search word made of a name string and an int assign value.
 */
public class Goods_Search_Hot_New {
    private String name;
    private int assign;

    public String getName() { return name; }
    public int getAssign() { return assign; }
}
