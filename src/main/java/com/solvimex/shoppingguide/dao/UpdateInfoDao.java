/*
 * Declares saving and counting of Update_Info_Bean records, and querying them by update ID with an
 * orderBy string.
 */
package com.solvimex.shoppingguide.dao;

import com.solvimex.shoppingguide.model.db.Update_Info_Bean;

import java.util.ArrayList;

public interface UpdateInfoDao {

    void save(Update_Info_Bean bean);

    ArrayList<Update_Info_Bean> query(String updateId, String orderBy);

    int count();

}
