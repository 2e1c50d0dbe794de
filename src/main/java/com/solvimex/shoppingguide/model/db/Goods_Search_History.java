/*
 * Empty type; no field exists to receive any data.
 */
package com.solvimex.shoppingguide.model.db;

public class Goods_Search_History {}
