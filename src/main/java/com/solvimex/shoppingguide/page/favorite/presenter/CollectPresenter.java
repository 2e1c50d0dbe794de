/*
 * Contract for the favourites screen: call init once, then call loadData.
 */
package com.solvimex.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void init();

    /** mode: LoadType.REFRESH or LoadType.FIRST_LOAD. */
    void loadData(int mode);
}
