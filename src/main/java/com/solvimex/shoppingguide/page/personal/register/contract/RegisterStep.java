/*
 * Declares a view contract that adds one no-argument, no-result next() method to BaseView.
 */
package com.solvimex.shoppingguide.page.personal.register.contract;

import com.solvimex.shoppingguide.base.BaseView;

public interface RegisterStep extends BaseView {

    void next();

}
