/*
 * Declares an empty class, holding no fields or methods.
 */
package com.solvimex.shoppingguide.page.search.bean;

public class ResponseSearchProDialog {}
