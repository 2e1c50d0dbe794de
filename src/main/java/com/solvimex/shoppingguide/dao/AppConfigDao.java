/*
 * Declares saving, two-value querying and counting of App_Config records.
 */
package com.solvimex.shoppingguide.dao;

import com.solvimex.shoppingguide.model.db.App_Config;

import java.util.ArrayList;

public interface AppConfigDao {

    void save(App_Config config);


    ArrayList<App_Config> queryConfigs(String firstValue,String secondValue);


    int count();
}
