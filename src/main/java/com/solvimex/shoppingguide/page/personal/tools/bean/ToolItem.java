/*
 * A title and url pair, read-only through getters, with no setters.
 */
package com.solvimex.shoppingguide.page.personal.tools.bean;

public class ToolItem {
    private String title;
    private String url;

    public String getTitle() { return title; }
    public String getUrl() { return url; }
}
