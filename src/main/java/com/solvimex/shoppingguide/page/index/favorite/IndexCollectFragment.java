/*
 * Hosts a tab of the home screen that lists the user's favorited goods, with widgets for managing
 * them, selecting invalid or all items, deleting, pull-to-refresh, and panels for loading, network
 * error and the logged-out state. The fragment owns only the views: it inflates the layout, binds
 * the views through ButterKnife, and passes itself as the CollectView to a CollectPresenterImpl.
 * That presenter reaches each widget through the getters below and performs every load this class
 * requests. initPresenter has to run before initData, since initData calls presenter.init and the
 * first load. Each time the tab becomes visible it reloads, checks login once, and records a page
 * view.
 */
package com.solvimex.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.page.favorite.CollectView;
import com.solvimex.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.solvimex.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.solvimex.shoppingguide.page.personal.login.UserLoginActivity;
import com.solvimex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solvimex.shoppingguide.util.common.DisplayUtil;
import com.solvimex.shoppingguide.util.log.LogUtil;
import com.solvimex.shoppingguide.util.common.LoginUtil;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;

import common.widget.adapter.ItemAdapter;

/**
 * 首页收藏界面Fragment
 */

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;//返回按钮

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;//管理布局
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;//管理

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;//失效商品区域基础布局
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;//选择框
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;//选择框
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;//说明文字
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;//说明前的括号1
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;//失效商品的数量
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;//说明前的括号2

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;//商品区域全选基础布局
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;//选择框
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;//选择框
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;//说明文字
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;//说明前的括号1
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;//商品总数
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;//说明前的括号2

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;//删除布局

    /**
     * The layout id is swipe_target while the field holds the goods list; it lies inside
     * mSwipeToLoadLayout, whose pull gesture ends in onRefresh.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    protected ItemAdapter adapter;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;//刷新动画布局

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;//悬浮按钮
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;//悬浮分页数显示
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;//悬浮按钮当前页面
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;//悬浮按钮总页面
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;//跳转至顶部按钮

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//错误重新加载布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//跳转至网络设置点击按钮
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//重新加载Btn
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;//加载动画布局与文本提示
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;//加载时的文本提示

    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;//未登录布局
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;//登录按钮

    /**
     * Created in initPresenter with this fragment as its CollectView; every load in this class
     * goes through it.
     */
    private CollectPresenter presenter;
    /**
     * Found with findViewById in initView rather than bound, and padded there by the status bar
     * height.
     */
    private LinearLayout topBaseLayout;//带有电池栏的顶部布局
    /**
     * Starts as a placeholder, but initData replaces it with an empty string before showing it, so
     * the title view is blank.
     */
    private String title = "Title";
    /**
     * Once set it stays true for the life of this instance, so the login redirect happens at most
     * once per instance; a new instance from newInstance starts at false.
     */
    private boolean loginChecked = false;//是否已经检测过登录状态


    /***
     * 检查登录状态
     */
    private void checkLoginState() {
        // Both branches set the flag after the first check, so later calls return at once, even if
        // the user came back from the login screen still logged out.
        if (!loginChecked) {//未检测时才检测登录状态
            if (!LoginUtil.isLoggedIn(getContext())) {
                //未登录,直接跳转登录界面
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                // The login screen opens on top of the host Activity; onVisible has already
                // requested the REFRESH load before it calls this check.
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                //已登录
                loginChecked = true;
            }
        }
    }


    /**
     * The tag is kept in the arguments Bundle, which the framework restores when it recreates the
     * fragment through its public no-argument constructor, so state has to travel in arguments
     * rather than in constructor parameters.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /***
     * 获取所在的Activity对象
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * These getters hand the bound views to the presenter; each returns null outside the window
     * between bind and unbind.
     */
    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllBracketLeft() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracketRight() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessageView() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Needs both the bound views and the presenter. isPrepared is set first so the lazyLoad call
     * at the end passes its guard, and presenter.init runs before loadData(FIRST_LOAD) so the
     * presenter is set up before it requests data.
     */
    @Override
    protected void initData() {
        isPrepared = true;//当前fragment界面数据初始化完毕
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "";
        tvGoodsListTitle.setText(title);

        presenter.init();
        presenter.loadData(LoadType.FIRST_LOAD);//初始化时请求数据

        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * The body runs at most once: the first call after isPrepared turns true sets isDataLoaded,
     * and every later call finds it true and does nothing.
     */
    @Override
    protected void lazyLoad() {
        if (!isDataLoaded && isPrepared) {
            try {
                isDataLoaded = true;//当前fragment加载数据完成
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false uses container only for layout params and does not attach the view, so the
        // caller adds rootView to the hierarchy.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);

        adapter = new ItemAdapter();
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // The top padding equals the status bar height so the header starts below it, e.g. a 72 px
        // status bar gives 72 px of top padding; setPadding also sets the left, right and bottom
        // padding to 0.
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Acts only once isInitialized is true, so a visibility change before setup does nothing. Each
     * time it acts, it reloads with REFRESH, then runs the one-time login check, then records a
     * page view under an empty page name.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isInitialized) {
            presenter.loadData(LoadType.REFRESH);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            checkLoginState();//获取当前登录状态
            PageStatUtil.recordPageView(getContext(), "");
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Called by mSwipeToLoadLayout, which initData registered this fragment with; it uses the
        // same REFRESH load as onVisible.
        presenter.loadData(LoadType.REFRESH);
    }

    /**
     * Only logs when the tab is hidden; the shown code does not stop a load that is still running.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /***
     * onClick事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitialized) {

        }
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    /**
     * The remaining getters follow the same rule as those above: each returns its bound field, or
     * null after onDestroyView.
     */
    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public TextView getCollectManageView() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindView() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracketLeft() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumView() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracketRight() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }
}
