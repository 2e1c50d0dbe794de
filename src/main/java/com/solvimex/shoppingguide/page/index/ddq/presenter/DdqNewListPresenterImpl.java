/*
 * Drives one round's goods list. initList attaches the adapter and a scroll listener, loadData
 * fetches page 1 to replace the list, and reaching the end while scrolling fetches the next page
 * to append. The scroll listener and the response handlers share loading, page and total. The
 * class also runs the float button and its position-of-total counter. initList must run before
 * loadData, because showGoods writes into the adapter that initList creates.
 */
package com.solvimex.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.page.index.ddq.DdqNewListView;
import com.solvimex.shoppingguide.page.index.ddq.bean.ResponseDdqListNew;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DdqNewListPresenterImpl implements DdqNewListPresenter {

    private static final int PAGE_SIZE = 20;
    /** The float button shows once the last visible item is past this position. */
    private static final int FLOAT_FROM = 5;

    private final DdqNewListView view;
    private GoodsListAdapter adapter;
    /**
     * page is the last page that loaded. total is the count reported by the last response, and it
     * is 0 until the first load.
     */
    private int page = 1;
    private int total;
    /**
     * Set from fetch until its response or error arrives, so scrolling cannot start a second page
     * request in the meantime.
     */
    private boolean loading;

    public DdqNewListPresenterImpl(DdqNewListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        View floatBtn = view.getFloatBtnRelativeLayout();
        if (floatBtn == null) {
            return;
        }
        // The float views belong to the DDQ fragment: the page that calls this takes them over, also before its
        // list is set up (a newly shown round starts with the float button hidden).
        view.getFloatToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                if (view.getAppBarLayout() != null) {
                    view.getAppBarLayout().setExpanded(true, true);
                }
                // Resets the button and the counter right away instead of waiting for a scroll
                // event.
                setCurrentPosition(0);
            }
        });
        // Example: a last visible index of 5 hides the button, and 6 (the seventh item) shows it.
        floatBtn.setVisibility(position > FLOAT_FROM ? View.VISIBLE : View.GONE);
        // The counter is one-based and is set even while the button is hidden. Index 6 out of 45
        // items shows 7 and 45.
        View num = view.getFloatBtnNumLayout();
        ((TextView) num.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(position + 1));
        ((TextView) num.findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter(view.getHostActivity());
        RecyclerView recycler = view.getRecyclerView();
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // Scrolling shows the position number, at rest the to-top button.
                boolean idle = state == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int last = view.getLinearLayoutManager().findLastVisibleItemPosition();
                setCurrentPosition(last);
                // Requests the next page only when no fetch is running, more items exist and the
                // last loaded item is visible. Example with total 45: index 19 visible fetches
                // page 2, index 39 fetches page 3, and then 45 items reach the total and paging
                // stops.
                if (!loading && adapter.getItemCount() < total && last >= adapter.getItemCount() - 1) {
                    fetch(page + 1, false);
                }
            }
        });
    }

    @Override
    public void loadData(int mode) {
        view.getNetErrorLayout().setVisibility(View.GONE);
        // A refresh skips the full loading layout. Other modes show it until the response arrives.
        if (mode != LoadType.REFRESH) {
            view.getListLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Always loads page 1 with replace, so a reload discards any appended pages.
        fetch(1, true);
    }

    private void fetch(final int pageNo, final boolean replace) {
        loading = true;
        Map<String, String> param = new HashMap<>();
        param.put("r", "ddq/goods");
        param.put("round_id", view.getRushBuyRound().getId());
        param.put("page", String.valueOf(pageNo));
        param.put("size", String.valueOf(PAGE_SIZE));
        ApiClient.create("http://mapi.shopping.example/")
                .fetchDdqListNew(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseDdqListNew>() {
                    @Override
                    public void accept(ResponseDdqListNew response) {
                        GoodsPage data = response.getData();
                        if (response.getStatus() != 0 || data == null) {
                            showError();
                            return;
                        }
                        showGoods(pageNo, replace, data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("DdqNewListPresenterImpl-goods-->" + throwable);
                        showError();
                    }
                });
    }

    private void showGoods(int pageNo, boolean replace, GoodsPage data) {
        // Cleared before any early return, so the flag never stays set after a response arrives.
        loading = false;
        // The views are gone once the page's view is destroyed.
        if (view.getSwipeLayout() == null) {
            return;
        }
        // page only advances on success, so a failed page is requested again on the next scroll to
        // the end.
        page = pageNo;
        total = data.getTotal();
        List<GoodsBean> list = data.getList();
        if (replace) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        view.getSwipeLayout().setRefreshing(false);
        view.getListLoadingLayout().setVisibility(View.GONE);
        // The empty layout shows only when the adapter ends up with no items. An empty appended
        // page after earlier items leaves it hidden.
        view.getEmptyBaseLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showError() {
        loading = false;
        if (view.getSwipeLayout() == null) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        view.getListLoadingLayout().setVisibility(View.GONE);
        view.getNetErrorLayout().setVisibility(View.VISIBLE);
        view.getNetErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from page 1 with the full loading layout, not just the page that failed.
                loadData(LoadType.DDQ_FIRST_LOAD);
            }
        });
    }
}
