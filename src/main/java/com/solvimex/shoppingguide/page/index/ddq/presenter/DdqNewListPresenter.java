/*
 * Drives one round's goods list: setting it up, loading pages and updating the float button's
 * position display.
 */
package com.solvimex.shoppingguide.page.index.ddq.presenter;

public interface DdqNewListPresenter {

    /** Last visible item position: drives the DDQ fragment's float button. */
    void setCurrentPosition(int position);

    void initList();

    /** mode: LoadType.REFRESH or LoadType.DDQ_FIRST_LOAD. */
    void loadData(int mode);
}
