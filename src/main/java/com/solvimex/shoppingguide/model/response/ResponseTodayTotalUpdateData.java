/*
 * Empty body: no fields, getters or other methods.
 */
package com.solvimex.shoppingguide.model.response;

public class ResponseTodayTotalUpdateData {}
