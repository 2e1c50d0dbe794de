/*
 * An empty class with neither fields nor methods declared.
 */
package com.solvimex.shoppingguide.page.point.bean;

public class ResponseRecommendList {}
