/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.solvimex.shoppingguide.ui.widget.dialog.global.bean;

public class ResponseGlobalDialog {}
