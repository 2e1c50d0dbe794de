/*
 * Declares bulk insert and counting of Today_Classify records, and querying them by type with an
 * orderBy string.
 */
package com.solvimex.shoppingguide.dao;

import com.solvimex.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

public interface TodayClassifyDao {

    void insertAll(List<Today_Classify> list);

    ArrayList<Today_Classify> query(String type, String orderBy);

    int count();

}
