/*
 * Contract between the personal tab's view and its presenter's refresh steps.
 */
package com.solvimex.shoppingguide.page.index.personal.presenter;

public interface PersonalCenterPresenter {

    void initListeners();

    void refreshSignState();

    void refreshUserInfo();

    void refreshData();
}
