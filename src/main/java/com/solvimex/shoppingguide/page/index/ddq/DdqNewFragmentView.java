/*
 * Contract a container fragment implements so its presenter can reach the host activity, a
 * fragment manager, and the tab background, indicator, pager, loading and error-reload views it
 * shows, hides and fills.
 */
package com.solvimex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvimex.shoppingguide.ui.widget.HackyViewPager;
import com.solvimex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * IndexDdqNewFragment 的视图接口
 */

public interface DdqNewFragmentView {

    /*Error Layout*/
    LinearLayout getErrorReloadLayout();
    Button getErrorReloadButton();

    Activity getHostActivity();

    FragmentManager getHostFragmentManager();

    RelativeLayout getTabBackground();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();
}
