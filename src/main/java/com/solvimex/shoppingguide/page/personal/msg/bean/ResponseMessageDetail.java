/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.solvimex.shoppingguide.page.personal.msg.bean;

public class ResponseMessageDetail {}
