/*
 * Category entry with a string id and a display name, filled by field name.
 */
package com.solvimex.shoppingguide.model.db;

public class Today_Classify {
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
