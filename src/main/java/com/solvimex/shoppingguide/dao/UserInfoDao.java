/*
 * Declares saving, counting and looking up User_Info records by user ID.
 */
package com.solvimex.shoppingguide.dao;

import com.solvimex.shoppingguide.model.db.User_Info;

public interface UserInfoDao {

    void save(User_Info user);


    User_Info queryUser(String userId);

    int count();
}
