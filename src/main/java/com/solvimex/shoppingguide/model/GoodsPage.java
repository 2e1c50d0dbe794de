/*
 * One page of goods with totals; list stays null, not empty, when the JSON lacks it.
 */
package com.solvimex.shoppingguide.model;

import java.util.List;

public class GoodsPage {
    private List<GoodsBean> list;
    private int total;
    private int invalid_total;

    public List<GoodsBean> getList() { return list; }
    public int getTotal() { return total; }
    public int getInvalid_total() { return invalid_total; }
}
