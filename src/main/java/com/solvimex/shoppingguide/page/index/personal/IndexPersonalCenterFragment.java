/*
 * Shows the personal-center tab of the home screen. It inflates the layout, sizes two top views to
 * the status bar height, binds the widgets with ButterKnife and exposes them to a presenter
 * through the IndexPersonalView getters. initPresenter creates the presenter with this fragment as
 * its view; initData then wires the settings click, lets the presenter attach its listeners and
 * starts the scroll listener. Whenever the tab becomes visible while isShowing holds, the
 * presenter refreshes sign state, user info and data, and a page view is recorded. onDestroyView
 * unbinds the fields.
 */
package com.solvimex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.solvimex.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.solvimex.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.solvimex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solvimex.shoppingguide.ui.widget.MyGridView;
import com.solvimex.shoppingguide.ui.widget.NotifyingScrollView;
import com.solvimex.shoppingguide.ui.widget.pic.UImageView;
import com.solvimex.shoppingguide.util.ScrollFadeHelper;
import com.solvimex.shoppingguide.util.common.DisplayUtil;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;

/**
 * 首页-个人中心fragment
 */
public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {
    @Bind(R.id.linear_personal_title_base) LinearLayout linear_personal_title_base; // 标题布局
    @Bind(R.id.linear_personal_to_setting) LinearLayout linear_personal_to_setting; // 设置入口按钮
    @Bind(R.id.scroll_personal) NotifyingScrollView scrollPersonal; // 滚动View

    @Bind(R.id.img_personal_user_logo) ImageView img_personal_user_logo; // 用户头像
    @Bind(R.id.tv_personal_login_register) TextView tv_personal_login_register; // 登录/注册入口

    @Bind(R.id.relative_sign_base) RelativeLayout relative_sign_base; // 签到区域相对布局
    @Bind(R.id.linear_personal_sign_in) LinearLayout linear_personal_sign_in; // 签到入口
    @Bind(R.id.tv_sign_remind) TextView tv_sign_remind; // 签到提醒
    @Bind(R.id.linear_not_sign_remind) LinearLayout linear_not_sign_remind; // 未签到提醒
    @Bind(R.id.tv_not_sign_remind) TextView tv_not_sign_remind; // 未签到提醒

    @Bind(R.id.linear_personal_point_info) LinearLayout linear_personal_point_info; // 积分信息区域总体
    @Bind(R.id.linear_personal_module_point_info_rules) LinearLayout linear_personal_module_point_info_rules; // 积分规则入口
    @Bind(R.id.tv_personal_module_point_info_num) TextView tv_personal_module_point_info_num; // 积分数额
    @Bind(R.id.linear_personal_module_point_info_withdraw) LinearLayout linear_personal_module_point_info_withdraw; // 申请提现
    @Bind(R.id.linear_personal_module_point_info_store) LinearLayout linear_personal_module_point_info_store; // 积分商城
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month) TextView tv_personal_module_point_info_estimate_this_month; // 当月预估收入
    @Bind(R.id.tv_personal_module_point_info_estimate_today) TextView tv_personal_module_point_info_estimate_today; // 今日预估收入

    @Bind(R.id.linear_personal_goods_status) LinearLayout linear_personal_goods_status; // 商品动态入口
    @Bind(R.id.linear_to_my_order) LinearLayout linear_to_my_order; // 我的订单
    @Bind(R.id.linear_to_collect) LinearLayout linear_to_collect; // 我的收藏
    @Bind(R.id.linear_to_footprint) LinearLayout linear_to_footprint; // 我的足迹

    @Bind(R.id.linear_personal_center_config_act_base) LinearLayout linear_personal_center_config_act_base; // 配置活动区域总体
    @Bind(R.id.img_personal_center_config_act) UImageView img_personal_center_config_act; // 配置活动图片

    @Bind(R.id.linear_personal_center_tk_tools_base) LinearLayout linear_personal_center_tk_tools_base; // tk工具区域总体
    @Bind(R.id.grid_personal_center_tk_tools) MyGridView grid_personal_center_tk_tools; // tk工具功能入口Grid

    @Bind(R.id.linear_personal_center_activity_base) LinearLayout linear_personal_center_activity_base; // 精彩活动区域总体
    @Bind(R.id.grid_personal_center_activity) MyGridView grid_personal_center_activity; // 精彩活动功能入口Grid

    @Bind(R.id.linear_personal_center_tools_base) LinearLayout linear_personal_center_tools_base; // 常用工具区域总体
    @Bind(R.id.grid_personal_center_tools) MyGridView grid_personal_center_tools; // 常用工具Grid

    /**
     * These two are not bound by ButterKnife; initView finds them with findViewById, so they are
     * set as soon as the layout is inflated.
     */
    View indexPersonalTopBase; // 顶部区域
    View indexPersonalTopBase1; // 顶部区域

    /**
     * initData calls this directly, so initPresenter must run before initData; onVisible checks it
     * for null first.
     */
    private PersonalCenterPresenter presenter;

    /**
     * 设置顶部区域高度
     */
    private void setTopBaseHeight(int navi_height) {
        // Both top views receive the very same LayoutParams object, so they end up with one
        // height. The MATCH_PARENT height passed to the constructor is replaced right away: for a
        // 72 px status bar, both views become 72 px tall and full width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = navi_height; //指定控件的高度
        indexPersonalTopBase.setLayoutParams(layoutParams);
        indexPersonalTopBase1.setLayoutParams(layoutParams);
    }

    /**
     * 判断按键是否不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK gives false; every other key code gives true, and the event argument
        // is never read.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回键
                return false;
            default:
                return true;
        }
    }

    /**
     * 滚动监听
     */
    private void initScrollListener() {
        // On every scroll step, the new and previous vertical offsets go to ScrollFadeHelper for
        // indexPersonalTopBase and the title bar; indexPersonalTopBase1 is not passed to the
        // helper.
        scrollPersonal
                .setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {

                        ScrollFadeHelper.handleScroll(getContext(), y, oldy, indexPersonalTopBase);
                        ScrollFadeHelper.handleScroll(getContext(), y, oldy, linear_personal_title_base);

                    }
                });

    }

    // 跳转个人设定中心
    private void openSettings() {
        // Uses the host Activity both as the Intent's context and to start UserSettingNewActivity,
        // so it needs the fragment to be attached.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 创建实例
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        // The tag goes into the arguments Bundle under the key "tag"; unlike a constructor
        // parameter, arguments survive when Android recreates the fragment through its no-argument
        // constructor.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This getter and the ones below hand bound fields to the presenter through IndexPersonalView;
     * each returns null before binding or after onDestroyView.
     */
    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields are filled only from the view that super.onCreateView returns, so they
        // cannot be used until this line has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // 1、设置监听
        linear_personal_to_setting.setOnClickListener(this); // 系统设置按钮
        // Needs ButterKnife.bind and initPresenter to have run before it, because it dereferences
        // both a bound field and the presenter.
        presenter.initListeners();
        // 滚动监听
        initScrollListener();
        // isPrepared is set only after the listeners are in place, so the guard in lazyLoad cannot
        // pass any earlier.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        this.presenter = new PersonalCenterPresenterImpl(this);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container attaches the view itself once the
        // fragment returns it.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);

        int navi_height = DisplayUtil.getStatusBarHeight();
        indexPersonalTopBase = rootView.findViewById(R.id.index_personal_top_base); // 顶部区域
        indexPersonalTopBase1 = rootView.findViewById(R.id.index_personal_top_base1); // 顶部区域

        setTopBaseHeight(navi_height);

    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true: isPrepared comes from initData, and isVisibleToUser comes from
        // the base class.
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The presenter calls run in a fixed order (sign state, then user info, then data) and are
        // skipped while the presenter is null, but the page view is still recorded.
        if (isShowing) {
            if (presenter != null) {
                presenter.refreshSignState();
                presenter.refreshUserInfo();
                presenter.refreshData();
            }
            PageStatUtil.recordPageView(getContext(), "");
        }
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
        // Unbinding after super.onDestroyView sets all 29 bound fields to null through the binder,
        // so the getters return null until the view is created and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public UImageView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    /**
     * Returns the base class's activity field rather than calling getActivity().
     */
    @Override
    public Activity requireHostActivity() {
        return activity;
    }

    @Override
    public LinearLayout getTkToolsBase() {
        return linear_personal_center_tk_tools_base;
    }


    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    /**
     * 签到
     */
    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    /**
     * 积分规则
     */
    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public TextView getEstimateTodayText() {
        return tv_personal_module_point_info_estimate_today;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    /**
     * 我的订单
     */
    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    /**
     * 我的收藏
     */
    @Override
    public LinearLayout getCollectLayout() {

        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActBase() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public LinearLayout getActivityBase() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBase() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isShowing) {
        }
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        // Only the settings entry is handled; any other view id falls through and does nothing,
        // because this class registers itself only on linear_personal_to_setting.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting: // 设置
                openSettings();
                break;
        }
    }

}
