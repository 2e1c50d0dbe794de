/*
 * User id and name, both strings, exposed only through getters.
 */
package com.solvimex.shoppingguide.model;

public class UserBean {
    private String uid;
    private String name;

    public String getUid() { return uid; }
    public String getName() { return name; }
}
