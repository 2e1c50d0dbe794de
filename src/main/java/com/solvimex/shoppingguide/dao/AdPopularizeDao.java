/*
 * Declares storage operations for Ad_Popularize_Data records: bulk insert, lookup and counting by
 * an int type, and updates matched by source URL.
 */
package com.solvimex.shoppingguide.dao;

import android.content.ContentValues;

import com.solvimex.shoppingguide.model.db.Ad_Popularize_Data;

import java.util.ArrayList;
import java.util.List;

public interface AdPopularizeDao {

    void insertAll(List<Ad_Popularize_Data> list);

    ArrayList<Ad_Popularize_Data> queryAds(int type, String sourceUrl);

    void update(ContentValues values, String sourceUrl);


    int count(int type);
}
