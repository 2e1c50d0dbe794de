/*
 * Shows a two-pane category screen: a vertical tab list of top-level categories beside a pager of
 * their pages, kept in step. initView finds the tab list and pager and stores them, with the
 * activity, in static fields used by the static showCategories and refreshCategoryAdapter, then
 * calls lazyLoad. lazyLoad sets the search hint and, the first time the fragment is prepared and
 * visible, fetches the category list off the main thread. The result sizes the panes, fills the
 * tabs and feeds the pager adapter, and a failure shows a reload panel. onDestroyView unbinds the
 * views, cancels the request and clears the static fields.
 */
package com.solvimex.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.solvimex.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.solvimex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.solvimex.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.solvimex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItemLayout;
import com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.solvimex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.solvimex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solvimex.shoppingguide.util.common.DisplayUtil;
import com.solvimex.shoppingguide.util.log.LogUtil;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;
import com.solvimex.shoppingguide.util.stat.event.builder.PageStatParamBuilder;
import com.solvimex.shoppingguide.util.stat.event.builder.StatEventBuilder;
import com.solvimex.shoppingguide.util.intent.IntentHelper;
import com.solvimex.shoppingguide.util.intent.SearchIntentLauncher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro2Fg extends BaseChildFragment implements
        com.aspsine.swipetoloadlayout.OnRefreshListener, OnClickListener {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Static so the static methods can reach them. They are set in initView and set back to null
     * in onDestroyView.
     */
    static VerticalTabLayout tabLayout;
    static DummyViewPager viewPager;
    LinearLayout topBase;

    /**
     * Chosen by loadHotSearchWord and handed to the search screen on click. It stays null until
     * that method runs while tvSearch is bound.
     */
    Goods_Search_Hot_New hotSearchKeyword; //热搜词
    static FragmentActivity activity;
    /**
     * Replaced by a fresh adapter on every loadCategories call. refreshCategoryAdapter feeds the
     * fetched list into whichever adapter is current.
     */
    static CategoryLevel2FgAdapter adapter;
    /**
     * Holds only the latest request, since each loadCategories call overwrites it, so that
     * onDestroyView can dispose it.
     */
    private Disposable categoryRequest;

    /**
     * Picks the pane split. If any category has a non-empty image, tabs get weight 0.3 and pages
     * 0.7; otherwise the split is 0.25 and 0.75. For example, with three categories where only the
     * second has an image, the loop stops at the second one and the split is 30/70. An empty list
     * gives 25/75 and an empty tab adapter. Both panes have zero width, so the weights alone
     * divide the row.
     */
    public static void showCategories(List<CategoryLevel1> data) {
        boolean hasImage = false;
        for (CategoryLevel1 categories : data) {   //标签无封面占75%
            if (!TextUtils.isEmpty(categories.getImage())) {
                hasImage = true;
                break;
            }
        }
        if (hasImage) {
            tabLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                            0.3f));
            viewPager.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                            0.7f));
        } else {
            tabLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                            0.25f));
            viewPager.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
                            0.75f));
        }
        tabLayout.setTabHeight(DisplayUtil.dp2px(45.0));
        CategoryTabAdapter mTabAdapter = new CategoryTabAdapter(activity, data);
        tabLayout.setTabAdapter(mTabAdapter);
    }

    /**
     * Returns false only for the back key and true for every other key code; the event is not
     * read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event)// 返回处理
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onNewIntent(Intent nIntent) {
    }

    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called from initView right after isPrepared is set. Together, the two flags keep it from
     * running before the views exist or while the fragment is hidden.
     */
    @Override
    protected void lazyLoad() {
        if(isPrepared && isVisibleToUser){
            loadHotSearchWord();
            try{
                // loadCategories sets the adapter before its request returns, so later passes skip
                // the fetch even if the request failed. From then on only the reload button or onRefresh
                // fetches again.
                if(viewPager.getAdapter() == null){
                    loadCategories();
                }
            }catch (Exception e){
                LogUtil.error("IndexFragments-error-->"+e.toString());
            }
        }
    }

    /**
     * Takes the entry flagged with assign 1 from IndexHomePresenter's list. The loop never breaks,
     * so the last flagged entry wins: with flags [1, 0, 1], the third entry is used. With no match
     * it keeps a new empty object, and an empty name falls back to the default label.
     */
    private void loadHotSearchWord() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchModels = IndexHomePresenter.hotSearchList;
            LogUtil.debug("IndexCategoryPro2Fg-hotSearchList-->"+hotSearchModels.size());
            hotSearchKeyword = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New model : hotSearchModels) {
                if (model.getAssign() == 1) {
                    hotSearchKeyword = model;
                }
            }
            String keyword = hotSearchKeyword.getName();
            if (!TextUtils.isEmpty(keyword)) {
                tvSearch.setText(keyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * The static tabLayout, viewPager and activity are set here before isPrepared, so lazyLoad and
     * the static methods find them ready.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = (LinearLayout)rootView.findViewById(R.id.index_category_top_base);
        // Top padding equal to the status bar height moves the header below the status bar.
        int topHeight= DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0,topHeight,0,0);
        tabLayout = (VerticalTabLayout) rootView
                .findViewById(R.id.tab_layout_category_level1);
        viewPager = (DummyViewPager) rootView
                .findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatUtil.recordPageView(getContext(), "超级分类");
    }

    @Override
    public void onBecomeVisible() {

    }

    /**
     * Uses the bound views and the static activity, so both must be set before this runs.
     */
    @Override
    protected void initData() {
        linearSearchKeywordBac.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StatEventBuilder statEventBuilder = new StatEventBuilder();
                statEventBuilder.setType("click");
                statEventBuilder.setLabel("超级分类搜索");
                statEventBuilder.setValue("超级分类");
                statEventBuilder.setCategory("normal");

                // Reports the click first, then builds the page parameter from the same value and
                // label, and opens search with that parameter and the current hot keyword.
                PageStatParamBuilder.reportEvent(activity.getApplicationContext(), statEventBuilder.getType(),
                        statEventBuilder.getLabel(),
                        statEventBuilder.getValue(), statEventBuilder.getCategory(),
                        statEventBuilder.getExtra());
                String pageParam = PageStatParamBuilder
                        .trackEvent(false, statEventBuilder.getValue(), statEventBuilder.getLabel());

                SearchIntentLauncher
                        .startSearch(activity, "intent_search_from_normal_start", pageParam,
                                hotSearchKeyword);
            }
        });
        setupTabLinkage();
        bindNetSettingClick();
    }

    /**
     * Syncs both ways: a tab selection moves the pager to that index, and a page selection selects
     * the tab at that index. Tab and page positions must therefore match one to one.
     */
    private void setupTabLinkage() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItemLayout verticalTabItemLayout, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabItemLayout verticalTabItemLayout, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }

    /**
     * Shows the loading panel and hides the content with INVISIBLE, which keeps its space in the
     * layout. It installs a new adapter over an empty list before the request goes out, which is
     * what lazyLoad's null check relies on. Pages sit 80dp apart with a white divider between
     * them.
     */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        final List<CategoryLevel1> data = new ArrayList<>();
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), data,
                viewPager, "超级分类");
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(DisplayUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(
                new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        linearErrorReload.setVisibility(View.GONE);
        Map<String, Object> param = new HashMap<>();
        param.put("r", RequestParamUtil.toParamValue("list/cates"));
        // The request runs on the IO scheduler and the callbacks run on the main thread, since
        // both callbacks touch views.
        categoryRequest = ApiClient.create("http://mapi.shopping.example/")
                .fetchCategoryProNew(RequestParamUtil.buildParams(param, getActivity()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseCategoryProNew>() {
            @Override
            public void accept(ResponseCategoryProNew responseCategoryPro) {
                LogUtil.debug("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                if (responseCategoryPro != null) {
                    List<CategoryLevel1> cate = responseCategoryPro.getData();
                    linearLoading.setVisibility(View.GONE);
                    linearCategoryBase.setVisibility(View.VISIBLE);
                    // Tabs and pages are built from the same list, keeping their indexes aligned
                    // for the linkage set up in setupTabLinkage.
                    showCategories(cate);
                    refreshCategoryAdapter(cate);
                } else {
                    showErrorView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showErrorView();
                LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                throwable.printStackTrace();
            }
        });
    }

    private void showErrorView() {
        // A null check, because the bound views are nulled once ButterKnife.unbind runs in onDestroyView().
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // The listener is set again on each error, and each click repeats the whole load from
            // the loading panel onward.
            btnErrorReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.toNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if(isDataLoaded){

        }
    }

    /**
     * Reloads unconditionally: a new adapter and a new request each time.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }

    /**
     * Does nothing when no adapter exists, as before the first load or after onDestroyView.
     */
    public static void refreshCategoryAdapter(List<CategoryLevel1> data) {
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    /**
     * Order matters here. Unbinding first nulls the views, disposing stops any late callback, and
     * clearing the statics leaves no views or activity held after the screen is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (categoryRequest != null) {
            categoryRequest.dispose(); // an answer after this would reach the unbound views
        }
        tabLayout = null;
        viewPager = null;
        activity = null;
        adapter = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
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
