/*
 * One goods entry as parsed from JSON: id, title and picture are strings, the prices and coupon
 * are doubles, and sales and invalid are ints. Missing numeric keys stay 0.
 */
package com.solvimex.shoppingguide.model;

public class GoodsBean {
    private String id;
    private String title;
    private String pic;
    private double price;
    private double org_price;
    private double coupon;
    private int sales;
    private int invalid;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getPic() { return pic; }
    public double getPrice() { return price; }
    public double getOrg_price() { return org_price; }
    public double getCoupon() { return coupon; }
    public int getSales() { return sales; }
    public int getInvalid() { return invalid; }
}
