/*
 * Getters through which a category goods list reaches its views and inputs. These cover a recycler
 * with a grid layout manager, a swipe layout, an order-by bar, and loading and error layouts with
 * a reload button. They also cover snap lines, the float button's base, counter and to-top parts,
 * the draggable float view, and the category id, stat parameter and host activity. Nothing is
 * stored here.
 */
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

/** The snap-line and float getters point at IndexHomeNewFragment's shared views. */
public interface HomeCategoryView {

    Button getErrorReloadButton();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getStatParam();

    View getSnapTopLine();

    View getSnapBottomLine();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtnBase();

    LinearLayout getFloatNumBase();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopBase();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderView();
}
