/*
 * Declares saving, querying, updating and counting of Goods_List_Order_By records, with queries
 * and counts scoped by a submenu type string.
 */
package com.solvimex.shoppingguide.dao;

import android.content.ContentValues;

import com.solvimex.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;

public interface GoodsListOrderByDao {

    void save(Goods_List_Order_By list);


    ArrayList<Goods_List_Order_By> query(String submenuType,String orderByUrl);

    void update(ContentValues values, String sourceUrl);

    int count(String submenuType);
}
