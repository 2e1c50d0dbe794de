/*
 * Declares nothing inside, so instances carry no state at all.
 */
package com.solvimex.shoppingguide.model.db;

public class Filter_Price_Rang {}
