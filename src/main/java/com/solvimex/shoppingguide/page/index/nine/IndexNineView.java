/*
 * Views a presenter needs from the hosting screen: a pager with its tab strip and indicator, the
 * app bar, a navigation list, the swipe layout, loading and error layouts with a reload button,
 * the host activity and a fragment manager.
 */
package com.solvimex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solvimex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineView {

    ViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getFragmentManagerCompat();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
