/*
 * An empty class with no fields, no methods and no base type.
 */
package com.solvimex.shoppingguide.page.index.aindex.bean;

public class ResponseHomePickGoods {}
