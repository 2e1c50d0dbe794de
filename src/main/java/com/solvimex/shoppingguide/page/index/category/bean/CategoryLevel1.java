/*
 * A level-1 category record: id, name, image and its level-2 children, read only through getters.
 * The children may be null, and CategoryLevel2Fragment.newInstance handles that case.
 */
package com.solvimex.shoppingguide.page.index.category.bean;

import java.util.List;

public class CategoryLevel1 {
    private String id;
    private String name;
    private String image;
    private List<CategoryLevel2> children;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public List<CategoryLevel2> getChildren() { return children; }
}
