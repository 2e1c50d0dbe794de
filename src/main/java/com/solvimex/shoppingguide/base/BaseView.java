/*
 * Empty marker interface; implementing it adds no methods.
 */
package com.solvimex.shoppingguide.base;

public interface BaseView {
}
