/*
 * Lists what a caller needs from the personal-center screen: its host Activity and each widget or
 * section container it shows. IndexPersonalCenterFragment implements every method by returning a
 * bound field or its activity, so a widget getter returns null before binding and after
 * onDestroyView.
 */
package com.solvimex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvimex.shoppingguide.ui.widget.MyGridView;
import com.solvimex.shoppingguide.ui.widget.pic.UImageView;

public interface IndexPersonalView {

    Activity requireHostActivity();

    /**
     * Getters that return LinearLayout or RelativeLayout hand over whole sections, so a caller can
     * change a section at once, for example its visibility.
     */
    UImageView getConfigActImage();

    MyGridView getToolsGrid();

    LinearLayout getTkToolsBase();

    ImageView getUserLogo();

    TextView getLoginRegisterText();

    RelativeLayout getSignBase();

    TextView getSignRemindText();

    LinearLayout getSignInLayout();

    LinearLayout getNotSignRemindLayout();

    TextView getNotSignRemindText();

    LinearLayout getPointInfoLayout();

    TextView getPointNumText();

    LinearLayout getPointRulesLayout();

    LinearLayout getPointWithdrawLayout();

    LinearLayout getPointStoreLayout();

    TextView getEstimateMonthText();

    TextView getEstimateTodayText();

    LinearLayout getGoodsStatusLayout();

    LinearLayout getMyOrderLayout();

    LinearLayout getCollectLayout();

    LinearLayout getFootprintLayout();

    LinearLayout getConfigActBase();

    LinearLayout getActivityBase();

    MyGridView getActivityGrid();

    LinearLayout getToolsBase();

    MyGridView getTkToolsGrid();

}
