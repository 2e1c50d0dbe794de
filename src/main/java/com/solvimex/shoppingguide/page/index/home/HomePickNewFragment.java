/*
 * Shows the home "pick" page as a two-column staggered list with pull-to-refresh and a background
 * view, acting as the view half of HomePickPresenter. initEvents reads the arguments, sets up the
 * list, marks the page prepared and calls loadData. loadData runs only when the page is visible
 * and prepared: the first pass has the presenter load data, and later passes only report the
 * scroll position. onNewIntent passes a push jump value to the presenter and to its static
 * pushJumpValue. onRefresh clears that value, reloads the shared home fragment and the presenter,
 * and asks the host IndexActivity to refresh its config and state.
 */
package com.solvimex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.aapush.bean.IntentDataBean;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.solvimex.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.solvimex.shoppingguide.ui.fragment.base.BaseFragment;
import com.solvimex.shoppingguide.util.intent.IntentHelper;
import com.solvimex.shoppingguide.util.log.LogUtil;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;

public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView
        .OnItemClickListener, OnRefreshListener, HomePickView {

    /**
     * Created in initPresenter. It may be null until then, which is why onDestroy checks it.
     */
    private HomePickPresenter presenter;
    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private String pageName;
    private String pageId;
    private int pageIndex;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Set true by loadData and written to the debug logs on lifecycle changes.
     */
    private boolean hasLoadedData = false;
    /**
     * Set true by loadData and onVisible, and false by onInvisible.
     */
    private boolean isShown = false;
    private boolean loadRequested = false;

    /**
     * The arguments are stored as given, so a null name or id stays null. onVisible re-reads them
     * when pageId is null.
     */
    public static HomePickNewFragment newInstance(String category_name, String category_id, int index) {
        Bundle args = new Bundle();
        args.putString("page_name", category_name);
        args.putString("page_id", category_id);
        args.putInt("page_index", index);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The base class creates the root view, and binding must run before the bound fields are
        // used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("HomePickNewFragment----->" + intent);
        LogUtil.debug("HomePickNewFragment---onNewIntent--push--intent-->" + intent);

        // A jump goes ahead only when both extras are present. If either is missing, the method
        // returns without touching the presenter.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);

        if (intent_from_type == null || intentBean == null) {
            return;
        }
        // The jump type is read only for the log. Only the url-derived value reaches the
        // presenter.
        int jumpType = intentBean.getType();
        String jumpValue = intentBean.getUrl();
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
        // The value is stored in the presenter's static field before handlePushJump is called.
        // onRefresh resets the field to "".
        HomePickPresenter.pushJumpValue = jumpValue;
        presenter.handlePushJump(jumpValue);
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onInvisible() {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->"
                + isShown + "_" + hasLoadedData);
        super.onInvisible();
        isShown = false;
        if (isInitialized && mActivity != null) {
        }
    }

    @Override
    protected void loadData() {
        // Both flags come from BaseFragment. isPrepared is set at the end of initEvents, so this
        // does nothing until the list is configured.
        if (isFragmentVisible && isPrepared) {
            presenter.setCurrentPosition(1);
            hasLoadedData = true;
            loadRequested = true;
            isShown = true;
            // A missing adapter marks the first load, and only then is the presenter asked to
            // fetch data.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadData();
            } else {
                // The buffer has one slot per span and must match the two spans set in initEvents.
                // For example, if the columns end at items 8 and 9, the result is [8, 9] and the
                // presenter gets 9.
                int[] buf = new int[2];
                int[] bufResult = layoutManager.findLastVisibleItemPositions(buf);
                presenter.setCurrentPosition(bufResult[1]);
            }
        }
    }

    @Override
    public void initPresenter() {
        // The presenter keeps this fragment as its view and reaches the page's widgets through the
        // getters below.
        presenter = new HomePickPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public View getBannerBackground() {
        // The banner, background, fixed-bar and snap views come from IndexHomeNewFragment's static
        // getters rather than from this page's layout.
        return IndexHomeNewFragment.getBannerBackground();
    }

    @Override
    public View getNorBackground() {
        return IndexHomeNewFragment.getNorBackground();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getBackgroundView() {
        return vHomePickBac;
    }

    @Override
    public View getRecyclerContainer() {
        return recyclerNewsArrival;
    }

    @Override
    public View getSnapTopLine() {
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryPopOpen() {
        // The static flag is read on each call, so the presenter always sees its current value.
        return IndexHomeNewFragment.categoryPopOpen;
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
    public void onPageSelected(int position) {

    }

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
        mContentView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    protected void initEvents() {
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        // "page_index" falls back to 1 when the key is missing.
        pageIndex = getArguments().getInt("page_index", 1);
        recyclerNewsArrival.setHasFixedSize(true);
        // Two vertical spans. The two-slot buffer in loadData depends on this count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));
        // The layout manager is set before this point because loadData's return-visit branch uses
        // it. The refresh listener is registered only after the first load call.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        bindNetErrorAction();
    }

    @Override
    public void onRefresh() {
        // Order of steps: refresh the shared home fragment, clear the stored push jump value,
        // reload the presenter, then have the host activity refresh its config and state.
        IndexHomeNewFragment.refreshData();
        HomePickPresenter.pushJumpValue = "";
        presenter.loadData();
        // The host must be an IndexActivity. Any other host makes this cast throw a
        // ClassCastException.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshIndexConfig();
        activity.refreshIndexState();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" +
                isShown + "_" + hasLoadedData);
        // Without an attached activity, the page returns before it is marked shown and before any
        // page view is recorded.
        if (mActivity == null) {
            return;
        }
        isShown = true;

        // If the id is still null, the arguments are read again before they are used in the page
        // view records.
        if (pageId == null) {
            pageName = getArguments().getString("page_name");
            pageId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
        }

        // Two page views are recorded, one by name and one with index, a blank field, name and id.
        PageStatUtil.recordPageView(getContext(), pageName);
        PageStatUtil.recordPageView(getContext(), "" + pageIndex, "", pageName, pageId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs the ViewBinder's unbind, which nulls the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShown + "_" +
                hasLoadedData);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShown + "_" +
                hasLoadedData);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) { // a page restored but never shown has none
            presenter.destroy();
        }
        super.onDestroy();
    }
}
