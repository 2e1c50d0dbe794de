/*
 * Declares storage of footprint goods: saving one GoodsDetailNewBean, bulk inserting
 * Foot_Goods_Local rows, and per-user counting and paged querying with sort, limit and offset.
 */
package com.solvimex.shoppingguide.dao;

import com.solvimex.shoppingguide.model.db.Foot_Goods_Local;
import com.solvimex.shoppingguide.page.detail.bean.GoodsDetailNewBean;

import java.util.ArrayList;
import java.util.List;

public interface FootGoodsDao {

    void save(GoodsDetailNewBean localBean);

    void insertAll(List<Foot_Goods_Local> list);


    int countGoods(String userId);

    ArrayList<Foot_Goods_Local> queryFootprints(String userId,String sort, int limit, int offset);

    int count();
}
