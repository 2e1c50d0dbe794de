package com.solvimex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solvimex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.solvimex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/** getHeaderContainer is IndexHomeNewFragment's to-top view; the other header getters its float views. */
public interface HomeCategoryView {

    Button getErrorReloadButton();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getStatParam();

    View getHeaderBanner();

    View getHeaderTitleArea();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getHeaderLinearLayout();

    RelativeLayout getHeaderRelativeLayout();

    LinearLayout getHeaderSubLayout();

    TextView getHeaderTitleView();

    TextView getHeaderSubtitleView();

    LinearLayout getHeaderContainer();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderView();
}
