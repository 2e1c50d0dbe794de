/*
 * Two string fields that Gson fills from matching JSON keys; both stay null when absent.
 */
package com.solvimex.shoppingguide.model;

public class BaiDuInfo {
    private String counter_appkey;
    private String appkey;

    public String getCounter_appkey() { return counter_appkey; }
    public String getAppkey() { return appkey; }
}
