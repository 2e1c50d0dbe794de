/*
 * Empty declaration, so an instance stores no information.
 */
package com.solvimex.shoppingguide.model.db;

public class User_Info {}
