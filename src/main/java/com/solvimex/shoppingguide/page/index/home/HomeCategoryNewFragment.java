/*
 * Shows one category's goods in a two-column grid with pull-to-refresh, and acts as the view half
 * of a presenter pair. newInstance stores the category name, id, index and stat source as
 * arguments. initEvents reads them, builds the grid, marks the page prepared and calls loadData.
 * loadData runs only when the page is both visible and prepared: on the first pass it has the
 * presenter set up and load goods, and on later passes it only reports the scroll position. The
 * getters give the presenter this page's views, plus floating and snap views taken from
 * IndexHomeNewFragment's static getters.
 */
package com.solvimex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.solvimex.shoppingguide.ui.fragment.base.BaseFragment;
import com.solvimex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.solvimex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.solvimex.shoppingguide.util.intent.IntentHelper;
import com.solvimex.shoppingguide.util.log.LogUtil;
import com.solvimex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;
import com.solvimex.shoppingguide.util.stat.event.builder.PageStatParamBuilder;

/**
 * 功能描述 首页分类
 */
public class HomeCategoryNewFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, HomeCategoryView {

    /**
     * These fields are filled by the generated ViewBinder in onCreateView and nulled in
     * onDestroyView, so they are valid only while the view exists.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    IndexHomeNewFragment indexFragment = new IndexHomeNewFragment();
    /**
     * Stays "" when the "page_id" argument is empty, because initEvents only copies non-empty
     * values.
     */
    private String categoryId = "";
    private String categoryName = "";
    /**
     * Overwritten in initEvents from "page_index", which falls back to 1 when the key is missing.
     */
    private int pageIndex = 1;
    /**
     * Built in initEvents from the stat source and the 1-based page position. It stays "" until
     * then.
     */
    private String statParam = "";
    private com.solvimex.shoppingguide.page.index.home.presenter.HomeCategoryPresenter presenter;
    private GridLayoutManager layoutManager;

    /**
     * The name and id are stored as strings through "" + concatenation, so category_id 12 becomes
     * "12" and a null name becomes "null". The index stays an int, and fromStat is stored
     * unchanged.
     */
    public static HomeCategoryNewFragment newInstance(String category_name, int category_id, int category_index, String
            fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + category_name);
        args.putString("page_id", "" + category_id);
        args.putInt("page_index", category_index);
        args.putString("page_from_stat", fromStat);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The base class produces the root view first, and binding must run on that view before
        // any bound field is used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized) {
        }
    }

    @Override
    protected void loadData() {
        // Both flags come from BaseFragment. isPrepared is set only at the end of initEvents, so a
        // call made before the views are configured does nothing.
        if (isFragmentVisible && isPrepared) {
            presenter.setCurrentPosition(1);
            // A missing adapter is treated as "never loaded". Only that case runs the full setup
            // and the FIRST_LOAD request.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initView();
                presenter.initData();
                presenter.loadGoodsList(LoadType.FIRST_LOAD);
            } else {
                // On a return visit the presenter receives the last visible grid position. For
                // example, if items 0 to 9 are on screen it gets 9; if no item is visible it gets
                // RecyclerView.NO_POSITION (-1).
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        // The presenter keeps this fragment as its view and reaches the page's widgets only
        // through the getters below.
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getStatParam() {
        return statParam;
    }

    @Override
    public View getSnapTopLine() {
        // These shared views come from IndexHomeNewFragment's static getters rather than from this
        // page's layout.
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtnBase() {
        return IndexHomeNewFragment.getFloatBtnBase();
    }

    @Override
    public LinearLayout getFloatNumBase() {
        return IndexHomeNewFragment.getFloatNumBase();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopBase() {
        return IndexHomeNewFragment.getFloatToTopBase();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Tapping the network-error hint text opens the network settings screen through IntentHelper.
     */
    public void bindNetErrorAction() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.toNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void onCreateContentView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and is stored in the base
        // class's mContentView.
        mContentView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initEvents() {
        // Empty or missing arguments keep the "" defaults. For example, a "page_id" of "" leaves
        // categoryId as "".
        String pageId = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(pageId)) {
            categoryId = pageId;
        }
        String pageName = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(pageName)) {
            categoryName = pageName;
        }
        pageIndex = getArguments().getInt("page_index", 1);
        LogUtil.debug("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        LogUtil.debug("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);
        // The position is sent 1-based, so page_index 0 becomes "1". A missing stat source
        // defaults to "".
        statParam = PageStatParamBuilder.build(false, getArguments().getString("page_from_stat", ""), "" + (pageIndex + 1));

        recyclerGoodsList.setHasFixedSize(true);
        // Two columns. loadData relies on this layoutManager existing before it runs its else
        // branch.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration
                (getActivity().getApplicationContext(), SpaceItemDecoration.TYPE_GRID, 0);
        recyclerGoodsList.addItemDecoration(spaceItemDecoration);
        // Registers this fragment so that a pull-down gesture calls onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared is set only after the list and layout manager are ready. The loadData call
        // just after it loads at once if the page is already visible.
        isPrepared = true;
        loadData();
        bindNetErrorAction();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh asks the presenter to load the list again with the REFRESH load type.
        presenter.loadGoodsList(LoadType.REFRESH);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            statParam = PageStatParamBuilder.build(false, getArguments().getString("page_from_stat", ""), "" + (pageIndex + 1));
        }

        // Each time the page becomes visible, two page views are recorded: one by category name,
        // and one with index, a blank field, name and id.
        PageStatUtil.recordPageView(getContext(), categoryName);
        PageStatUtil.recordPageView(getContext(), "" + pageIndex, "", categoryName, categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs the ViewBinder's unbind, which nulls all bound view fields.
        ButterKnife.unbind(this);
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
