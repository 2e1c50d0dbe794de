/*
 * Declares no fields or methods; an instance holds nothing.
 */
package com.solvimex.shoppingguide.model.db;

public class App_Config {}
