/*
 * Contract between a home category page and its presenter: float position, view setup, paging
 * reset and loads by type.
 */
package com.solvimex.shoppingguide.page.index.home.presenter;

public interface HomeCategoryPresenter {

    void setCurrentPosition(int position);

    void initView();

    void initData();

    void loadGoodsList(int loadType);
}
