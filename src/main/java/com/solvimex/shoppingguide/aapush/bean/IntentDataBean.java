/*
 * Holds the fields of a push payload after JSON parsing, and is Serializable so the whole bean can
 * travel as an Intent extra.
 */
package com.solvimex.shoppingguide.aapush.bean;

import java.io.Serializable;

public class IntentDataBean implements Serializable {
    private int type;
    private String url;
    private String id;
    private String title;
    private String content;

    public int getType() { return type; }
    public String getUrl() { return url; }
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
}
