/*
 * Declares no fields or methods, so instances hold no values.
 */
package com.solvimex.shoppingguide.model.response;

public class ResponseServerTime {}
