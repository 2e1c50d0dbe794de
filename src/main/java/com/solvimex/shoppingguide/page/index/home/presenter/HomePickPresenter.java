/*
 * Loads the picks goods page by page into a GoodsListAdapter, and holds the static helpers that
 * the home category presenter reuses: the error view, the last visible position and the float
 * counter with its to-top view. The first load that finds a recycler without an adapter sets up
 * the adapter and scroll listener, so a load made before the view exists does nothing. A pushed
 * goods id is kept in a static field and sent with each request as push_id.
 */
package com.solvimex.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.solvimex.shoppingguide.page.index.home.HomePickView;
import com.solvimex.shoppingguide.page.index.home.bean.ResponseHomePickGoodsList;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/** The picks page: paged goods in a staggered grid, a pushed goods first. */
public class HomePickPresenter {

    /**
     * Static so that a push taken by a presenter without a view still reaches the picks page's
     * later first load; handlePushJump stores null as an empty string.
     */
    public static String pushJumpValue = "";
    /**
     * Page size for both the picks requests and the category requests.
     */
    static final int PAGE_SIZE = 20;

    private final HomePickView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GoodsListAdapter adapter;
    /**
     * Last page loaded and the server's total; the scroll listener asks for page + 1 while fewer
     * than total items are shown.
     */
    private int page, total;
    private boolean loading;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    /**
     * Reloads from page 1 with the new push id; with no recycler yet, the value is only stored.
     */
    public void handlePushJump(String value) {
        pushJumpValue = value == null ? "" : value;
        loadData();
    }

    public void loadData() {
        load(1);
    }

    private void load(final int pageNo) {
        RecyclerView recycler = view.getRecyclerView();
        // No view yet: the request is skipped, since onLoaded would need the adapter that only a
        // view brings.
        if (recycler == null) {
            return;
        }
        // Set up only once per recycler, so repeated reloads don't stack scroll listeners.
        if (recycler.getAdapter() == null) {
            adapter = new GoodsListAdapter(recycler.getContext());
            recycler.setAdapter(adapter);
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int state) {
                    setCurrentPosition(lastVisible(rv) + 1);
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    int last = lastVisible(rv);
                    if (dy != 0) {
                        setCurrentPosition(last + 1);
                    }
                    // Same rule as the category page: within four items of the end and fewer than
                    // total shown.
                    if (!loading && last >= adapter.getItemCount() - 4 && adapter.getItemCount() < total) {
                        load(page + 1);
                    }
                }
            });
        }
        if (pageNo == 1) {
            disposables.clear(); // a reload drops a pending next page
        }
        loading = true;
        Map<String, String> param = new HashMap<>();
        param.put("r", "home/pick-goods");
        param.put("page", "" + pageNo);
        param.put("size", "" + PAGE_SIZE);
        // Always sent, as an empty string when there is no push.
        param.put("push_id", pushJumpValue == null ? "" : pushJumpValue);
        IndexHomePresenter.request(disposables, ApiClient.create(IndexHomePresenter.HOST).fetchHomePickGoodsList(param),
                new Consumer<ResponseHomePickGoodsList>() {
                    @Override
                    public void accept(ResponseHomePickGoodsList response) {
                        // A non-zero status counts as a failure, the same as a thrown error.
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
        if (view.getRecyclerView() == null) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        View error = view.getNetErrorLayout();
        // A failed first page shows the error view, whose reload runs loadData again; a failed
        // later page keeps what is shown and is retried by the next scroll near the end.
        if (data == null || data.getList() == null) {
            if (pageNo == 1) {
                showError(error, view.getSwipeLayout(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
            return;
        }
        // Success hides any earlier error view and brings the list back.
        error.setVisibility(View.GONE);
        view.getSwipeLayout().setVisibility(View.VISIBLE);
        page = pageNo;
        total = data.getTotal();
        if (pageNo == 1) {
            adapter.setData(data.getList());
            view.getRecyclerView().scrollToPosition(0);
            setCurrentPosition(1);
        } else {
            adapter.addData(data.getList());
        }
    }

    /**
     * Shows the error layout in place of the content and points its reload button at the given
     * action; the button is looked up inside the error layout, so that layout must contain it.
     */
    static void showError(View error, View content, View.OnClickListener reload) {
        error.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(reload);
    }

    /**
     * A staggered grid reports one last position per span, so the largest wins: spans at 18 and 19
     * give 19, and empty spans reporting -1 can't pull it below 0. Any other manager is cast to
     * LinearLayoutManager.
     */
    static int lastVisible(RecyclerView recycler) {
        RecyclerView.LayoutManager manager = recycler.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = 0;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }

    /**
     * The shared float button, shown once the list is scrolled down: "current / total" while it
     * scrolls, a to-top view that scrolls back when it rests.
     */
    static void showFloat(final RecyclerView recycler, RelativeLayout base, LinearLayout num, TextView current,
                          TextView totalText, View toTop, int position, int total) {
        // Returns quietly when the host's float views or the list are gone.
        if (base == null || recycler == null) {
            return;
        }
        current.setText("" + position);
        totalText.setText("" + total);
        // The float shows only past the first item while the list can still scroll up; at the top
        // it hides whatever position it is given.
        base.setVisibility(position > 1 && recycler.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        // While the list scrolls the counter shows; at rest the to-top view takes its place.
        boolean scrolling = recycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        num.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        final View floatBase = base;
        // Set again on every call, so a tap scrolls whichever list last updated the float.
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                floatBase.setVisibility(View.GONE);
            }
        });
    }

    public void setCurrentPosition(int position) {
        // Uses this presenter's total, so the counter reads position / total, such as 20 / 57.
        showFloat(view.getRecyclerView(), view.getFloatBtnBase(), view.getFloatNumBase(),
                view.getFloatNumCurrent(), view.getFloatNumTotal(), IndexHomeNewFragment.getFloatToTopBase(),
                position, total);
    }

    public void destroy() {
        // Disposes pending requests so no answer reaches onLoaded after the page is gone.
        disposables.clear();
    }
}
