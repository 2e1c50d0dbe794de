/*
 * Empty detail response type with no fields or methods to fill.
 */
package com.solvimex.shoppingguide.page.index.home.bean;

public class ResponseHomeModuleListDetail {}
