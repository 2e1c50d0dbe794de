/*
 * Has no members, so parsing into it keeps no values.
 */
package com.solvimex.shoppingguide.model.db;

public class Goods_List_Order_By {}
