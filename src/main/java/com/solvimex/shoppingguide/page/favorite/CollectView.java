/*
 * Exposes the favourites screen's widgets to its presenter, which wires listeners and toggles
 * visibility through these getters instead of holding the views itself. Two groups mirror each
 * other: the all-goods row and the expired-goods row. Each has a base layout, a tappable checkbox
 * row, a checkbox and a count. The presenter treats a null getGoodsListView as a sign that the
 * views are gone, and then drops late responses.
 */
package com.solvimex.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface CollectView {

    Activity getHostActivity();

    CheckBox getCollectAllCheckBox();

    TextView getCollectAllBracketLeft();

    TextView getCollectAllRemind();

    TextView getCollectAllNum();

    TextView getCollectAllBracketRight();

    LinearLayout getCollectDeleteLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    RecyclerView getGoodsListView();

    Button getErrorReloadButton();

    TextView getLoadingMessageView();

    LinearLayout getNotLoginLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getAllBaseLayout();

    TextView getCollectManageView();

    LinearLayout getAllCbxLayout();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindView();

    TextView getInvalidBracketLeft();

    TextView getInvalidNumView();

    TextView getInvalidBracketRight();

    LinearLayout getCollectManageLayout();
}
