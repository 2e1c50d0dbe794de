/*
 * Contract a single list page implements so its presenter can read the round bean it shows and
 * drive the recycler, layout manager, swipe layout and empty, loading and error views. The
 * floating-button, coordinator and app-bar getters give access to views outside the list. In
 * IndexDdqNewListFragment those come from static fields of IndexDdqNewFragment.
 */
package com.solvimex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solvimex.shoppingguide.model.RushBuyRoundBean;
import com.solvimex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface DdqNewListView {

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRushBuyRound();

    String getRoundShowTitle();

    String getRoundSubtitle();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLinearLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    /*Float Btn*/
    RelativeLayout getFloatBtnRelativeLayout();

    /**
     * In the implementation shown these floating-button views are null whenever
     * IndexDdqNewFragment has no live view.
     */
    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatToTopLayout();
    CoordinatorLayout getCoordinatorLayout();
    AppBarLayout getAppBarLayout();

    /*Error Layout*/
    LinearLayout getNetErrorLayout();
    LinearLayout getListLoadingLayout();
    Button getNetErrorButton();


    Activity getHostActivity();
}
