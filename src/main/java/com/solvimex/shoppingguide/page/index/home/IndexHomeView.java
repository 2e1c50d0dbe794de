/*
 * Getters for the home screen's views: placeholder view, message dot, tab layout with its
 * HackyViewPager, and category grid. They also give the error layout, the search recommendation
 * text, and the sign container with signed and not-signed layouts. The rest cover the strategy
 * button and layout, a draggable float with its image and close view, the host activity, and the
 * fragment as a support Fragment.
 */
package com.solvimex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvimex.shoppingguide.ui.widget.HackyViewPager;
import com.solvimex.shoppingguide.ui.widget.MyGridView;
import com.solvimex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {

    View getPlaceholderView();

    View getMsgPointView();

    LinearLayout getStrategyBtn();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadBase();

    TextView getSearchRecommendView();

    RelativeLayout getSignBaseContainer();

    LinearLayout getNotSignBase();

    LinearLayout getSignedBase();

    LinearLayout getStrategyLayout();

    Activity getHostActivity();

    Fragment getSupportFragment();

    LinearLayout getDragFloatLayout();

    LinearLayout getFloatCloseView();

    ImageView getFloatImageView();
}
