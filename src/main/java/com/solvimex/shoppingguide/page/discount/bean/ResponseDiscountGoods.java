/*
 * Declares an empty public class that has no members at all.
 */
package com.solvimex.shoppingguide.page.discount.bean;

public class ResponseDiscountGoods {}
