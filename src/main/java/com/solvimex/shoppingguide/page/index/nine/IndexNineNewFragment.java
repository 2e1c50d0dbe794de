/*
 * Runs a page made of a top navigation list, a tab strip over a swipeable pager, pull-to-refresh
 * and loading or network-error panels, and hands these views to an IndexNinePresenter through the
 * IndexNineView getters. initView inflates the root and stores the refresh, coordinator and
 * app-bar layouts in static fields, which initData then needs: it adds the tab strip, wires the
 * refresh and app-bar listeners, finds the floating-button views and calls lazyLoad. The first
 * load starts only when the fragment is both visible and prepared and the pager has no adapter
 * yet. The static fields are shared by every instance and are cleared in onDestroyView.
 */
package com.solvimex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.aapush.bean.IntentDataBean;
import com.solvimex.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.solvimex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solvimex.shoppingguide.ui.widget.HackyViewPager;
import com.solvimex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.solvimex.shoppingguide.util.common.DisplayUtil;
import com.solvimex.shoppingguide.util.log.LogUtil;
import com.solvimex.shoppingguide.util.intent.IntentHelper;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;

/**
 * 9块9
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    /**
     * Static, so every instance shares one reference to the most recently inflated view; set in
     * initView and nulled in onDestroyView.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar: 0 when fully expanded, negative while collapsed, for
     * example -150 after collapsing by 150 pixels.
     */
    public static int verticalOffset = 0;

    private LinearLayout topBaseLayout;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * Also static; initData and the app-bar listener toggle its refresh, and callers of
     * getSwipeLayout receive this same reference.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//网络异常-----布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//跳转到网络设置界面
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//网络异常,重新加载提示

    //浮动按钮
    private static RelativeLayout floatBtnLayout;
    /**
     * The floating-button views are found in initData rather than bound, stay null until then, and
     * are what the static getters below return.
     */
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;
    /**
     * Static presenter created in initPresenter and used by lazyLoad, onRefresh and onNewIntent;
     * it is null again after onDestroyView.
     */
    private static IndexNinePresenter presenter;
    private CustomTabLayout tabLayout;

    private String jumpUrl = "";
    /**
     * Set and cleared within a single onNewIntent call, so it is false whenever that method
     * returns.
     */
    private boolean pendingJump = false;

    /**
     * 判断是否不是回退键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK; the event argument is not read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * 传递值
     */
    public static IndexNineNewFragment newInstance(String tag) {
        // Stores the tag under the key "tag"; for example newInstance("nine") yields a fragment
        // whose arguments hold tag = "nine".
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 接收消息推送跳转数据
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        // Nothing happens unless the intent carries INTENT_FROM_TYPE and a serializable
        // intentBean; with both, the bean's URL goes straight to presenter.jumpPage, because
        // pendingJump is set true just before it is tested.
        if (intentFromType != null) {
            if (intentBean == null) {
                return;
            }
            jumpUrl = intentBean.getUrl();
            pendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            if (pendingJump) {
                presenter.jumpPage(jumpUrl);
                pendingJump = false;
            }
        }
    }

    @Override
    protected void initData() {
        // The tab layout is inflated with attachToRoot false and added explicitly, and tabLayout
        // is then looked up inside it, so getTabLayout returns null before this runs.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTextSizes(14.0f, 14.0f);
        tabLayout.setScrollOffset(5);
        // Refresh starts disabled; only the app-bar offset listener below turns it on.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);
        //  浮动按钮-----start
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        // Found through rootView, not bound, and kept in static fields so the static getters can
        // return them.
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        //  浮动按钮-----end
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffsetTemp) {
                verticalOffset = verticalOffsetTemp;
                // Pull-to-refresh is allowed only while the app bar is fully expanded: offset 0
                // enables it, while any negative offset such as -40 disables it.
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });
        // isPrepared must be true before lazyLoad, which loads nothing otherwise; if the fragment
        // is not yet visible, this call also loads nothing.
        isPrepared = true;
        lazyLoad();
        initNetErrorListener();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    /**
     * 初始化异常布局事件监听
     */
    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.toNetSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                // Once the pager has an adapter, repeated lazyLoad calls skip the first load.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(LoadType.FIRST_LOAD);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        //状态导航栏适配--prepare for loading root view
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        //得到状态栏的高度
        int statusHeight = DisplayUtil.getStatusBarHeight();
        //设置头部显示位置
        topBaseLayout.setPadding(0, statusHeight, 0, 0);

        // These three are stored statically and initData depends on them, so initView must run
        // before initData.
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view on every transition to visible, not only the first.
        PageStatUtil.recordPageView(getContext(), getPageName());
    }

    /**
     * load data listener
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isDataLoaded) {
        }
    }

    @Override
    public android.support.v4.app.FragmentManager getFragmentManagerCompat() {
        // Returns the child manager, so fragments added through it are nested in this fragment and
        // follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls only the bound fields; the statics are then cleared by hand, so the
        // static getters and getAppBarLayout return null from here on.
        ButterKnife.unbind(this);
        coordinatorLayout = null;
        appBarLayout = null;
        swipeToLoadLayout = null;
        floatBtnLayout = null;
        floatNumLayout = floatToTopLayout = null;
        currentNumText = totalNumText = null;
        presenter = null;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
