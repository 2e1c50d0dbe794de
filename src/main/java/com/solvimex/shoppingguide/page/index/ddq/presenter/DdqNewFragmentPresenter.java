/*
 * The contract for loading the rush-buy rounds of the DDQ screen.
 */
package com.solvimex.shoppingguide.page.index.ddq.presenter;

public interface DdqNewFragmentPresenter {

    /** Fetches the rounds and builds the indicator and the pager. */
    void loadData();
}
