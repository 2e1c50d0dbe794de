/*
 * Getters through which a pick goods list reaches its staggered-grid recycler, swipe layout and
 * network error layout. They also give the banner, normal and general backgrounds, the fixation
 * and container views, the snap lines, the float button parts and the host activity.
 * isCategoryPopOpen is the only state query among them.
 */
package com.solvimex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/** The background, fixation, snap-line and float getters return IndexHomeNewFragment's shared views. */
public interface HomePickView {

    LinearLayout getNetErrorLayout();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();

    View getBannerBackground();

    View getNorBackground();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getBackgroundView();

    View getRecyclerContainer();

    View getSnapTopLine();

    View getSnapBottomLine();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    boolean isCategoryPopOpen();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtnBase();

    LinearLayout getFloatNumBase();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();
}
