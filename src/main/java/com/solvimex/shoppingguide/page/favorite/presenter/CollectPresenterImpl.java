/*
 * Drives the favourites tab. init wires the list, manage mode, select boxes and error buttons onto
 * the CollectView, and it must run before loadData because every path uses the adapter it creates.
 * loadData checks sign-in, cancels any running list request and fetches page 1. Scrolling to the
 * end then fetches further pages of 20, which are appended. Each answer arrives on the main thread
 * in showGoods or showError, and both end the loading indicators. Deleting selected goods posts
 * their ids and, on success, reloads from page 1.
 */
package com.solvimex.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1249343.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.MsgErrorEntity;
import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.page.favorite.CollectView;
import com.solvimex.shoppingguide.page.favorite.bean.ResponseCollectList;
import com.solvimex.shoppingguide.page.personal.login.UserLoginActivity;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solvimex.shoppingguide.util.common.LoginUtil;
import com.solvimex.shoppingguide.util.intent.IntentHelper;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Favourites: the signed-in user's collect/list, manage mode (select all / expired) and collect/delete. */
public class CollectPresenterImpl implements CollectPresenter {

    /**
     * Base URL for both calls here; ApiClient.create builds the service on it for each request.
     */
    private static final String HOST = "http://mapi.shopping.example/";

    private final CollectView view;
    /**
     * Created in init and read by every other method, so init must come first.
     */
    private GoodsListAdapter adapter;
    /**
     * Holds only list requests made by fetch. loadData disposes it so a stale answer is dropped,
     * and the scroll listener reads isDisposed as meaning no request is in flight.
     */
    private Disposable loading;
    /**
     * page is the last page shown, which is 1 after a fresh load. total is the server's item
     * count; it stays 0 until a page arrives and is reset to 0 on sign-out, which keeps the scroll
     * listener from paging.
     */
    private int page, total;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter(view.getHostActivity());
        // The scroll listener below casts the layout manager to LinearLayoutManager, so the two
        // must change together.
        view.getGoodsListView().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getGoodsListView().setAdapter(adapter);
        view.getGoodsListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // the end of the list shows: the next page, until the list holds the server's total (a request
                // is disposed once its answer is in)
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                // With total 45 and pages of 20: after page 1 the adapter holds 20 items, and
                // seeing item 19 fetches page 2 (40 items), then page 3 (45 items). At that point
                // 45 < 45 fails and paging stops. While total is 0 the first test fails before
                // loading is read, and loading is still null before any fetch.
                if (adapter.getItemCount() < total && loading.isDisposed() && last >= adapter.getItemCount() - 1) {
                    fetch(page + 1);
                }
            }
        });
        // Opens the sign-in screen; nothing here reloads the list after sign-in.
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips manage mode; entering and leaving it both end in clearBoxes, so the
                // selection starts empty each time.
                setSelecting(!adapter.isSelecting());
            }
        });
        bindBox(view.getAllCbxLayout(), view.getCollectAllCheckBox(), true);
        bindBox(view.getInvalidCbxLayout(), view.getInvalidCheckBox(), false);
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is hidden first. FIRST_LOAD then shows the full loading layout, and a
                // new failure brings this layout back through showError.
                view.getErrorReloadLayout().setVisibility(View.GONE);
                loadData(LoadType.FIRST_LOAD);
            }
        });
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentHelper.toNetSetting(view.getHostActivity());
                    }
                });
        // Starts outside manage mode, with the select rows and delete bar hidden and nothing
        // selected.
        setSelecting(false);
    }

    /** A tap on the box's row toggles the box; checking it selects all goods or the expired ones. */
    private void bindBox(View row, final CheckBox box, final boolean all) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle changes the checked state, so the listener below fires and updates the
                // adapter just as a tap on the box would.
                box.toggle();
            }
        });
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Also fires for a programmatic setChecked, as in clearBoxes, but only when the
                // state really changes.
                if (all) adapter.selectAll(checked); else adapter.selectInvalid(checked);
            }
        });
    }

    private void setSelecting(boolean selecting) {
        adapter.setSelecting(selecting);
        view.getCollectManageView().setText(selecting ? "完成" : "管理");
        // The select rows and delete bar exist only in manage mode; GONE also frees the space they
        // take up.
        int shown = selecting ? View.VISIBLE : View.GONE;
        view.getAllCbxLayout().setVisibility(shown);
        view.getInvalidCbxLayout().setVisibility(shown);
        view.getCollectDeleteLayout().setVisibility(shown);
        clearBoxes();
    }

    /**
     * Unchecking a box that is already unchecked fires no listener, so adapter.selectAll(false) is
     * called directly to clear the selection either way.
     */
    private void clearBoxes() {
        view.getCollectAllCheckBox().setChecked(false);
        view.getInvalidCheckBox().setChecked(false);
        adapter.selectAll(false);
    }

    @Override
    public void loadData(int mode) {
        // Cancels the earlier list request so its late answer cannot overwrite this load; fetch
        // then replaces loading with the new request.
        if (loading != null) loading.dispose();
        boolean signedIn = LoginUtil.isLoggedIn(view.getHostActivity());
        view.getNotLoginLayout().setVisibility(signedIn ? View.GONE : View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the manage button's space in the layout while signed out.
        view.getCollectManageLayout().setVisibility(signedIn ? View.VISIBLE : View.INVISIBLE);
        // Signed out: empty the list, zero total so scrolling cannot page, leave manage mode and
        // stop every indicator, all without sending a request.
        if (!signedIn) {
            adapter.setData(null);
            total = 0;
            setSelecting(false);
            view.getAllBaseLayout().setVisibility(View.GONE);
            view.getInvalidBaseLayout().setVisibility(View.GONE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // A pull-to-refresh already shows the swipe layout's indicator, so the full loading layout
        // appears only for other modes such as FIRST_LOAD; loaded() hides both.
        if (mode != LoadType.REFRESH) view.getLoadingLayout().setVisibility(View.VISIBLE);
        fetch(1);
    }

    private void fetch(final int pageNo) {
        // Pages are numbered from 1 and hold 20 items, and the uid is read again on each call.
        Map<String, String> param = new HashMap<>();
        param.put("r", "collect/list");
        param.put("uid", LoginUtil.getUserId());
        param.put("page", String.valueOf(pageNo));
        param.put("size", "20");
        // The network call runs on the io scheduler and the callbacks run on the main thread, so
        // the consumers may touch views. Storing the result in loading lets loadData's dispose and
        // the scroll check see this request.
        loading = ApiClient.create(HOST).fetchCollectList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCollectList>() {
                    @Override
                    public void accept(ResponseCollectList response) {
                        // A non-zero status or a missing payload counts as failure and shows the
                        // server's message, if there is one.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError(response.getMsg());
                            return;
                        }
                        showGoods(pageNo, response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("CollectPresenterImpl-loadData-->" + e);
                        // Passing null shows only the reload layout, with no toast.
                        showError(null);
                    }
                });
    }

    /**
     * Ends both indicators, whichever one the load used; both outcomes call it.
     */
    private void loaded() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void showGoods(int pageNo, GoodsPage page) {
        if (view.getGoodsListView() == null) {
            return; // the tab's views are unbound once its view is destroyed
        }
        loaded();
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Page 1 replaces the list, as after a refresh or a delete, and any later page appends.
        // Example: page 2 adds items 21 to 40 after the first 20.
        if (pageNo == 1) adapter.setData(page.getList()); else adapter.addData(page.getList());
        this.page = pageNo;
        total = page.getTotal();
        // New data clears both boxes and the adapter's selection.
        clearBoxes();
        // The counts shown are the server's totals, not the number of rows loaded so far.
        view.getCollectAllNum().setText(String.valueOf(page.getTotal()));
        view.getInvalidNumView().setText(String.valueOf(page.getInvalid_total()));
        view.getAllBaseLayout().setVisibility(View.VISIBLE);
        view.getInvalidBaseLayout().setVisibility(View.VISIBLE);
    }

    private void showError(String msg) {
        if (view.getGoodsListView() == null) {
            return; // the tab's views are unbound once its view is destroyed
        }
        loaded();
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // A null or empty message gives no toast.
        if (!TextUtils.isEmpty(msg)) toast(msg);
    }

    /** Removes the selected goods from the user's favourites, then reloads. */
    private void delete() {
        List<String> ids = adapter.getSelectedIds();
        // With nothing selected, only a toast appears and no request is sent.
        if (ids.isEmpty()) {
            toast("请选择要删除的商品");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("r", "collect/delete");
        // The ids go as one comma-joined field, so 12 and 7 become "12,7"; buildParams adds the
        // user's uid to the form.
        param.put("ids", TextUtils.join(",", ids));
        // This request is not kept in loading, so loadData does not cancel it and it does not hold
        // back paging.
        ApiClient.create(HOST).fetchUserCenterMessages(RequestParamUtil.buildParams(param, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<MsgErrorEntity>>>() {
                    @Override
                    public void accept(BaseResult<List<MsgErrorEntity>> result) {
                        List<MsgErrorEntity> data = result.getData();
                        // On success the first returned entry's message is shown; otherwise, or
                        // when that list is null or empty, the response's own msg is shown.
                        toast(result.getStatus() == 0 && data != null && !data.isEmpty()
                                ? data.get(0).getMsg() : result.getMsg());
                        // Reloads page 1 without the full loading layout, and the new page resets
                        // page, total and the selection.
                        if (result.getStatus() == 0) loadData(LoadType.REFRESH);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("CollectPresenterImpl-delete-->" + e);
                        toast("网络异常，请稍后重试");
                    }
                });
    }

    private void toast(String text) {
        Toast.makeText(view.getHostActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
