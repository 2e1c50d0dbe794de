/*
 * Declares an empty class with no fields or methods.
 */
package com.solvimex.shoppingguide.page.rank.bean;

public class ResponseSnapUpNew {}
