/*
 * Empty class: it has no fields and no methods.
 */
package com.solvimex.shoppingguide.model.db;

public class Foot_Goods_Local {}
