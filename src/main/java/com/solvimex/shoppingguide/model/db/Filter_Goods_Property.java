/*
 * Empty type with no members, so it carries no values.
 */
package com.solvimex.shoppingguide.model.db;

public class Filter_Goods_Property {}
