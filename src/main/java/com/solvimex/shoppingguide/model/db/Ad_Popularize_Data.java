/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.solvimex.shoppingguide.model.db;

public class Ad_Popularize_Data {}
