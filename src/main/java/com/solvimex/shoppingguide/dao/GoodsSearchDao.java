/*
 * Declares storage of search hot words, queried by source URL, and of per-user search history,
 * which can be queried, counted or deleted by user ID.
 */
package com.solvimex.shoppingguide.dao;

import com.solvimex.shoppingguide.model.db.Goods_Search_History;
import com.solvimex.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

public interface GoodsSearchDao {

    void insertHotWords(List<Goods_Search_Hot_New> list);

    ArrayList<Goods_Search_Hot_New> queryHotWords(String sourceUrl);

    ArrayList<Goods_Search_History> queryHistory(String userId);

    void deleteHistory(String userId);

    int countHistory(String userId);

    int count();

}
