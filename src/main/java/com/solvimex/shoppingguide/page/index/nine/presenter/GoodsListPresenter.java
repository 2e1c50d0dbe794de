/*
 * Contract of the paged goods list presenters: set up once, then load.
 */
package com.solvimex.shoppingguide.page.index.nine.presenter;

public interface GoodsListPresenter {

    void init();

    /** mode: LoadType.REFRESH or LoadType.FIRST_LOAD. */
    void loadData(int mode);
}
