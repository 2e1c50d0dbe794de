/*
 * Shows a titled goods list with pull-to-refresh, floating buttons and loading or network-error
 * panels, and exposes those bound views to a GatherGoodsPresenter through the GatherGoodsView
 * getters. initParams builds the tag and initData fills the title from intent extras and wires the
 * back, refresh and network-settings listeners. loadIfEmpty initializes the presenter and starts
 * the first load only while the list has no adapter, and each pull-to-refresh reloads with
 * LoadType.REFRESH.
 */
package com.solvimex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenter;
import com.solvimex.shoppingguide.page.index.nine.presenter.GoodsListPresenter;
import com.solvimex.shoppingguide.ui.activity.base.BaseActivity;
import com.solvimex.shoppingguide.util.intent.IntentHelper;
import com.solvimex.shoppingguide.util.titlebar.TitleBarUtil;

/**
 * 9块9
 * 商品聚合列表页面
 */
public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, GatherGoodsView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;


    //浮动按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//网络异常-----布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//跳转到网络设置界面
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//网络异常,重新加载提示
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;   //loading提示语句
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Declared as GoodsListPresenter but filled with a GatherGoodsPresenter in initPresenter,
     * which must run before onRefresh or loadIfEmpty use it.
     */
    private GoodsListPresenter presenter;
    /**
     * Placeholder replaced in initData; if intent_title is absent, getStringExtra yields null and
     * the title view shows no text.
     */
    private String title = "Title";

    @Override
    public void initData(Bundle savedInstanceState) {
        this.title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself handles this click; onClick below finishes the activity for this id.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);

        initNetErrorListener();
        TitleBarUtil.initTitleBar(this, ll_title_bar, true);
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Activity getActivity() {
        // The view contract's activity is this activity itself.
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public void onRefresh() {
        presenter.loadData(LoadType.REFRESH);
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getCurrentNumText() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTotalNumText() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new GatherGoodsPresenter(this);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    protected void loadIfEmpty() {
        // Only while the list has no adapter does it run init and then the first load, in that
        // order; once an adapter is attached, later calls do nothing.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.loadData(LoadType.FIRST_LOAD);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; clicks from any other id fall through the switch
        // unchanged.
        switch (v.getId()) {
            case R.id.linear_left_back://点击返回按钮
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initParams() {
        // The tag is the extra prefixed with an underscore, e.g. intent_tag "42" gives "_42"; a
        // missing extra gives "_null" through string concatenation.
        tag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    /**
     * 初始化异常布局事件监听
     */
    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands this activity to IntentHelper.toNetSetting when the settings link is
                // tapped.
                IntentHelper.toNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }
}
