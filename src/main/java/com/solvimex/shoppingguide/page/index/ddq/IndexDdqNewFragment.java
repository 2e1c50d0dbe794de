/*
 * Container fragment that hosts a tab indicator over a view pager of list pages, with the loading
 * and error layouts, and hands them to a presenter through DdqNewFragmentView. initView inflates
 * the layout and stores the floating-button, coordinator and app-bar views in static fields. The
 * list pages read those views through the static getters. initData then listens to app-bar offsets
 * and triggers lazyLoad. lazyLoad asks the presenter to load only when the fragment is visible and
 * prepared and the pager has no adapter yet. onDestroyView clears the static views and unbinds the
 * bound fields.
 */
package com.solvimex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.page.index.ddq.presenter.DdqNewFragmentPresenter;
import com.solvimex.shoppingguide.page.index.ddq.presenter.DdqNewFragmentPresenterImpl;
import com.solvimex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solvimex.shoppingguide.ui.widget.HackyViewPager;
import com.solvimex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.solvimex.shoppingguide.util.log.LogUtil;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements DdqNewFragmentView {
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /*Error Layout*/
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;


    /**
     * These views are static so IndexDdqNewListFragment can reach them without a reference to this
     * instance. They are shared by all instances: the last initView to run wins, and any
     * onDestroyView nulls them for everyone.
     */
    private static RelativeLayout floatBtnRelativeLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    private DdqNewFragmentPresenter presenter;

    /**
     * Public and static because IndexDdqNewListFragment reads them directly in its touch handler.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Latest app-bar offset from the listener in initData. It is 0 when the bar is fully expanded
     * and negative as it collapses, for example -120 after scrolling the bar 120 pixels up. List
     * pages treat a value below 0 as collapsed.
     */
    public static int verticalOffset=0;



    /**
     * Puts the tag into the argument bundle under key "tag" before the framework attaches the
     * fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Key Back Event
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns true for every key code except KEYCODE_BACK; the event itself is not examined.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    // Float Btn View
    public static LinearLayout getFloatBtnNumLayout() {
        // These static getters return null before initView runs and after onDestroyView.
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnRelativeLayout() {
        return floatBtnRelativeLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }
    public static CoordinatorLayout getCoordinatorLayout(){
        return coordinatorLayout;
    }
    public static AppBarLayout getAppBarLayout(){
        return appBarLayout;
    }
    /*Error Layout*/
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        // appBarLayout is assigned in initView, so initView must run before initData or this call
        // throws a NullPointerException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Only records the offset; the list pages decide what to do with it on their next
                // touch move.
                verticalOffset=offset;
            }
        });

        // isPrepared must be set before lazyLoad, whose guard needs both isVisibleToUser and
        // isPrepared.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new DdqNewFragmentPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                // The pager gets an adapter once pages exist, so repeated visibility changes do
                // not reload the data. A null pager (view not bound) also skips loading.
                if (viewpager == null || viewpager.getAdapter() != null) {
                    return;
                }
                presenter.loadData();
            } catch (Exception ex) {
                // Any exception from the presenter is logged and swallowed, leaving the loading
                // and error layouts as they were.
                LogUtil.error("IndexFragments-error-->" + ex.toString());
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the inflated layout; the static views below are looked up inside it.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // Float Btn
        floatBtnRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        // findViewById returns null when an id is missing, and that null is then served to the
        // list pages.
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        //CoordinatorLayout;
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        // Stored statically, as is coordinatorLayout, so list pages can expand the bar when the
        // user pulls down while it is collapsed.
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view with an empty page name each time the fragment becomes visible.
        PageStatUtil.recordPageView(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isShowing) {
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields through the binder's unbind. The lines after it clear the static
        // views this fragment set, even if another instance set them later.
        ButterKnife.unbind(this);
        floatBtnRelativeLayout = null;
        floatBtnNumLayout = floatToTopLayout = null;
        currentNumText = totalNumText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public android.support.v4.app.FragmentManager getHostFragmentManager() {
        // Returns the child fragment manager, so fragments the presenter adds for the pager are
        // nested under this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
