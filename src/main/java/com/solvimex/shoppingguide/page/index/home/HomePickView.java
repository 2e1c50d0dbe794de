package com.solvimex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/** Header and float getters point at IndexHomeNewFragment's shared views; getNetErrorLayout is the page's own. */
public interface HomePickView {

    LinearLayout getNetErrorLayout();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();

    View getHeaderBanner();

    View getHeaderTitleArea();

    View getHeaderImage();

    View getHeaderIcon();

    View getBackgroundView();

    View getRecyclerContainer();

    View getHeaderView();

    View getHeaderSubView();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    boolean isHeaderShown();

    LinearLayout getHeaderContainer();

    RelativeLayout getHeaderRelativeLayout();

    LinearLayout getHeaderSubLayout();

    TextView getHeaderTitleView();

    TextView getHeaderSubtitleView();
}
