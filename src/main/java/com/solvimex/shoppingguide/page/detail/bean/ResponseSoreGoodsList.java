/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvimex.shoppingguide.page.detail.bean;

public class ResponseSoreGoodsList {}
