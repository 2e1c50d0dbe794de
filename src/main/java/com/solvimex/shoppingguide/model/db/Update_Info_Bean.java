/*
 * Class without fields or methods, holding no state.
 */
package com.solvimex.shoppingguide.model.db;

public class Update_Info_Bean {}
