/*
 * Loads one home category's goods page by page into a GoodsListAdapter, and starts again from page
 * 1 when the sort order changes or the error view's reload is tapped. initView must run before any
 * load, because it creates the adapter that onLoaded fills and installs the scroll listener that
 * asks for the next page and updates the shared float counter. Every answer goes through onLoaded,
 * whether it succeeded or failed. onLoaded clears the loading flag, then shows the error view,
 * replaces the list or appends to it.
 */
package com.solvimex.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.model.response.ResponseGoods;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.page.index.home.HomeCategoryView;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solvimex.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/** A home category page: the category's goods in the order chosen above the list, paged. */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    private final HomeCategoryView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GoodsListAdapter adapter;
    /**
     * Sent as the sort parameter of every request; initData overwrites it with the order view's
     * current choice, and each order change replaces it before the reload.
     */
    private String sort = GoodsListOrderByView.SORT_DEFAULT;
    /**
     * page is the last page that loaded successfully and total is the server's goods count; a
     * failed load changes neither, so a failed next page is asked for again on the next scroll
     * near the end.
     */
    private int page, total;
    /**
     * True from a request's start until onLoaded, so the scroll listener cannot start a second
     * next-page request meanwhile.
     */
    private boolean loading;

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        HomePickPresenter.showFloat(view.getRecyclerView(), view.getFloatBtnBase(), view.getFloatNumBase(),
                view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopBase(), position, total);
    }

    @Override
    public void initView() {
        adapter = new GoodsListAdapter(view.getRecyclerView().getContext());
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // Runs when scrolling starts or stops, so the float switches between counter and
                // to-top view; +1 turns the 0-based position into the 1-based number shown.
                setCurrentPosition(HomePickPresenter.lastVisible(rv) + 1);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int last = HomePickPresenter.lastVisible(rv);
                if (dy != 0) {
                    setCurrentPosition(last + 1);
                }
                // Asks for the next page once the last visible item is within four of the end and
                // more remain: with 20 items and total 57, a last visible position of 16 loads
                // page 2.
                if (!loading && last >= adapter.getItemCount() - 4 && adapter.getItemCount() < total) {
                    load(page + 1, 0);
                }
            }
        });
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String newSort) {
                sort = newSort;
                loadGoodsList(LoadType.FIRST_LOAD);
            }
        });
    }

    @Override
    public void initData() {
        // Resets paging without loading; the first request comes from a later loadGoodsList call.
        sort = view.getOrderView().getSort();
        page = 0;
        total = 0;
    }

    @Override
    public void loadGoodsList(int loadType) {
        // Every public load starts again from page 1; only the scroll listener asks for later
        // pages.
        load(1, loadType);
    }

    private void load(final int pageNo, int loadType) {
        if (pageNo == 1) {
            disposables.clear(); // a reload drops a pending next page
        }
        loading = true;
        // Only a first load shows the full loading layout; for other load types onLoaded just
        // stops the swipe layout's refresh.
        if (loadType == LoadType.FIRST_LOAD) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> param = new HashMap<>();
        param.put("r", "home/cate-goods");
        param.put("cid", view.getCategoryId());
        param.put("sort", sort);
        param.put("page", "" + pageNo);
        param.put("size", "" + HomePickPresenter.PAGE_SIZE);
        IndexHomePresenter.request(disposables, ApiClient.create(IndexHomePresenter.HOST).fetchTodayCategoryGoodsList(param),
                new Consumer<ResponseGoods>() {
                    @Override
                    public void accept(ResponseGoods response) {
                        // A non-zero status is handled the same as a network failure.
                        onLoaded(pageNo, response.getStatus() == 0 ? response.getData() : null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        onLoaded(pageNo, null);
                    }
                });
    }

    private void onLoaded(int pageNo, GoodsPage data) {
        loading = false;
        // The view may be gone when the answer arrives; loading is already cleared, so a new view
        // can load again.
        if (view.getRecyclerView() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        if (data == null || data.getList() == null) {
            // Only a failed first page swaps the list for the error view; a failed later page
            // keeps the goods already shown.
            if (pageNo == 1) {
                HomePickPresenter.showError(view.getErrorReloadLayout(), view.getSwipeLayout(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadGoodsList(LoadType.FIRST_LOAD);
                            }
                        });
            }
            return;
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setVisibility(View.VISIBLE);
        page = pageNo;
        total = data.getTotal();
        if (pageNo == 1) {
            // A first page replaces the list and goes back to the top; position 1 then hides the
            // float.
            adapter.setData(data.getList());
            view.getRecyclerView().scrollToPosition(0);
            setCurrentPosition(1);
        } else {
            adapter.addData(data.getList());
        }
    }
}
