/*
 * Declares an empty public class with no fields or methods, so an instance holds no data.
 */
package com.solvimex.shoppingguide.page.footprint.bean;

public class ResponseFootGoods {}
