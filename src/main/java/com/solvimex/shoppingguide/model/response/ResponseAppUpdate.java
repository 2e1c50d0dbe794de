/*
 * Empty response type with no fields and no getters.
 */
package com.solvimex.shoppingguide.model.response;

public class ResponseAppUpdate {}
