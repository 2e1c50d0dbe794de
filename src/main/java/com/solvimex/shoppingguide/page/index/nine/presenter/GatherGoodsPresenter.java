/*
 * Drives one paged goods RecyclerView. init wires the adapter, the layout manager and a scroll
 * listener, loadData fetches page one, and scrolling onto the last loaded item fetches the next
 * page until the server's total is reached. Both modes share fetch, request, showGoods and
 * showError; only the route, the filter parameter and the response type differ. The page, total
 * and loading fields hold the paging state and are written only by fetch, showGoods and showError
 * on the main thread. init must run before loadData, since the answer handlers use the adapter it
 * creates.
 */
package com.solvimex.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.page.index.nine.GatherGoodsView;
import com.solvimex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.solvimex.shoppingguide.page.index.nine.bean.ResponseNineListNew;
import com.solvimex.shoppingguide.page.index.nine.bean.ResponseNineNew;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Paged 9.9 goods list: the gather list of the activity's intent_tag, or one 9.9 category's goods (a pager page). */
public class GatherGoodsPresenter implements GoodsListPresenter {

    private static final String HOST = "http://mapi.shopping.example/";
    /**
     * Sent as size with every request; paging stops on the server's total, not on this size, so a
     * short page does not end paging by itself.
     */
    private static final int PAGE_SIZE = 20;
    /** The float button shows once the last visible item is past this position. */
    private static final int FLOAT_FROM = 5;

    private final GatherGoodsView view;
    /**
     * Fixes the mode for the presenter's whole life: null sends nine/gather-goods with the
     * intent's tag, otherwise nine/goods with this id.
     */
    private final String nineCid;
    private GoodsListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Number of the last page that loaded successfully; it starts at 1 and only showGoods advances
     * it, so a failed page is requested again with the same number.
     */
    private int page = 1;
    /**
     * Item total from the last good answer; it stays 0 until one arrives, which keeps the scroll
     * listener from paging before page 1 has loaded.
     */
    private int total;
    /**
     * True while a request is in flight; set in fetch and cleared by both answer handlers, so
     * scroll events cannot start a second request meanwhile.
     */
    private boolean loading;

    public GatherGoodsPresenter(GatherGoodsView view) {
        this(view, null);
    }

    /** nineCid: the category of a page of the 9.9 tab (nine/goods); null for the gather list. */
    public GatherGoodsPresenter(GatherGoodsView view, String nineCid) {
        this.view = view;
        this.nineCid = nineCid;
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter(view.getActivity());
        layoutManager = new LinearLayoutManager(view.getActivity());
        RecyclerView recycler = view.getRecyclerView();
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // Scrolling shows the position number, at rest the to-top button.
                boolean idle = state == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Index of the last item at least partly on screen, or -1 for an empty list, which
                // the counter would show as 0.
                int last = layoutManager.findLastVisibleItemPosition();
                showPosition(last);
                // Example: total 45, pages 1 and 2 gave 40 items and the last visible index is 39,
                // so fetch(3) runs; after its 5 items the count equals 45 and paging stops.
                if (!loading && adapter.getItemCount() < total && last >= adapter.getItemCount() - 1) {
                    fetch(page + 1);
                }
            }
        });
    }

    /** The float views may be shared by several pages: the list that scrolls takes them over. */
    private void showPosition(int position) {
        // Example: last visible index 6 shows the button (6 > 5) and index 5 hides it; the counter
        // shows the 1-based position over the total, e.g. 7 and 45.
        view.getFloatBtnLayout().setVisibility(position > FLOAT_FROM ? View.VISIBLE : View.GONE);
        view.getCurrentNumText().setText(String.valueOf(position + 1));
        view.getTotalNumText().setText(String.valueOf(total));
        view.getFloatToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                // Only in category mode, and only while IndexNineNewFragment's static appBarLayout
                // is set, is the app bar expanded (animated) along with the scroll to the top.
                if (nineCid != null && IndexNineNewFragment.appBarLayout != null) {
                    IndexNineNewFragment.appBarLayout.setExpanded(true, true);
                }
                // Resets the counter at once: the button hides because 0 is not above FLOAT_FROM,
                // and the current number reads 1.
                showPosition(0);
            }
        });
    }

    @Override
    public void loadData(int mode) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // In REFRESH mode the full-screen loading layout stays hidden; showGoods and showError
        // still stop the swipe layout's refreshing indicator.
        if (mode != LoadType.REFRESH) {
            view.getLoadingMessageText().setText("正在加载...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Always restarts at page 1, whose answer replaces the adapter's data instead of appending
        // to it.
        fetch(1);
    }

    private void fetch(final int pageNo) {
        loading = true;
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(pageNo));
        param.put("size", String.valueOf(PAGE_SIZE));
        ApiClient api = ApiClient.create(HOST);
        if (nineCid == null) {
            param.put("r", "nine/gather-goods");
            // The tag comes from the host activity's intent extra intent_tag, the key
            // IndexNinePresenter's navigation entries put; a missing extra puts a null value into
            // the map.
            param.put("tag", view.getActivity().getIntent().getStringExtra("intent_tag"));
            request(api.fetchNineNewSubList(param), new Consumer<ResponseNineListNew>() {
                @Override
                public void accept(ResponseNineListNew response) {
                    ResponseNineListNew.NineListData data = response.getData();
                    // Success needs status 0 and a data object; any other answer is handled like a
                    // network error for this page.
                    if (response.getStatus() == 0 && data != null) {
                        showGoods(pageNo, data.getList(), data.getTotal());
                    } else {
                        showError(pageNo);
                    }
                }
            }, pageNo);
        } else {
            param.put("r", "nine/goods");
            param.put("nine_cid", nineCid);
            // This route's parameters go through RequestParamUtil.buildParams, which takes an
            // Object map, so the String map is copied into one; the gather route sends the plain
            // map.
            request(api.fetchNineNew(RequestParamUtil.buildParams(new HashMap<String, Object>(param),
                    view.getActivity())), new Consumer<ResponseNineNew>() {
                @Override
                public void accept(ResponseNineNew response) {
                    GoodsPage data = response.getData();
                    if (response.getStatus() == 0 && data != null) {
                        showGoods(pageNo, data.getList(), data.getTotal());
                    } else {
                        showError(pageNo);
                    }
                }
            }, pageNo);
        }
    }

    /**
     * Runs the call on the io scheduler and delivers both answer and error on the main thread,
     * where the views are touched; an error is logged and handled like a failed answer for pageNo.
     */
    private <T> void request(Observable<T> call, Consumer<T> onAnswer, final int pageNo) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("GatherGoodsPresenter-goods-->" + throwable);
                        showError(pageNo);
                    }
                });
    }

    private void showGoods(int pageNo, List<GoodsBean> list, int total) {
        // Cleared before the view check, so paging is not left locked when the answer arrives
        // after the page's view is gone.
        loading = false;
        // The views are gone once the page's view is destroyed.
        if (view.getRecyclerView() == null) {
            return;
        }
        // total is read again from every answer, so it follows the server if the count changes
        // between pages.
        page = pageNo;
        this.total = total;
        // Page 1 replaces the list, so a refresh or reload drops earlier pages; later pages
        // append.
        if (pageNo == 1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
    }

    private void showError(int pageNo) {
        loading = false;
        if (view.getRecyclerView() == null) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        // A failed next page keeps the list; the user scrolls again to retry.
        if (pageNo > 1) {
            return;
        }
        // Only a failed first page shows the error layout; its button reloads with FIRST_LOAD, so
        // the loading layout is shown again.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LoadType.FIRST_LOAD);
            }
        });
    }
}
