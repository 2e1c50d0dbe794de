/*
 * Shows one category's goods on a page of the tab as a lazily loaded fragment, with
 * GatherGoodsPresenter filling its list. The category id travels in the fragment arguments.
 * initPresenter builds the presenter from that id, onCreateContentView finds the page's own views,
 * and initEvents starts the presenter and tries the first load. The swipe layout and float views
 * are not this page's own: they come from IndexNineNewFragment's static accessors, so every page
 * of the tab gets the same ones.
 */
package com.solvimex.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenter;
import com.solvimex.shoppingguide.page.index.nine.presenter.GoodsListPresenter;
import com.solvimex.shoppingguide.ui.fragment.base.BaseFragment;
import com.solvimex.shoppingguide.util.intent.IntentHelper;

/** A page of the 9.9 tab: one category's goods, with the tab's swipe layout and float views. */
public class NineGoodsListFragment extends BaseFragment implements GatherGoodsView {

    private RecyclerView recycler;
    private LinearLayout loadingLayout;
    private TextView loadingText;
    private LinearLayout errorLayout;
    private Button errorButton;
    private GoodsListPresenter presenter;
    private boolean requested;

    /**
     * The id goes into the arguments so it is still there when the system re-creates the fragment.
     */
    public static NineGoodsListFragment newInstance(String nineCid) {
        Bundle args = new Bundle();
        args.putString("nine_cid", nineCid);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // Reads the id stored by newInstance, so a fragment made any other way has no arguments to
        // read.
        presenter = new GatherGoodsPresenter(this, getArguments().getString("nine_cid"));
    }

    @Override
    protected void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
        recycler = (RecyclerView) mContentView.findViewById(R.id.recycler_nine_goods);
        loadingLayout = (LinearLayout) mContentView.findViewById(R.id.linear_loading);
        loadingText = (TextView) mContentView.findViewById(R.id.custom_dialog_progress_message);
        errorLayout = (LinearLayout) mContentView.findViewById(R.id.linear_net_error_reload);
        errorButton = (Button) mContentView.findViewById(R.id.btn_net_error_reload);
        mContentView.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.toNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void initEvents() {
        // The presenter is set up before isPrepared lets loadData send anything.
        presenter.init();
        // Cleared for every new view, so a re-created view loads again.
        requested = false;
        isPrepared = true;
        loadData();
    }

    @Override
    protected void loadData() {
        // At most one first load per view, and only once the view is ready and the page is
        // visible; a page that isn't visible yet sends nothing.
        if (isPrepared && isFragmentVisible && !requested) {
            requested = true;
            presenter.loadData(LoadType.FIRST_LOAD);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The float views belong to the tab: a newly shown page starts without them.
        if (getFloatBtnLayout() != null) {
            getFloatBtnLayout().setVisibility(View.GONE);
        }
    }

    /** Pull-to-refresh of the tab while this page is shown. */
    public void refresh() {
        // Before the view is ready there is nothing to refresh, so the shared spinner is stopped
        // rather than left running.
        if (isPrepared) {
            presenter.loadData(LoadType.REFRESH);
        } else {
            getSwipeLayout().setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets getRecyclerView return null once the view is gone.
        recycler = null;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return errorLayout;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        // The tab's single swipe layout, the same for every page.
        return IndexNineNewFragment.swipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycler;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNewFragment.getFloatNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        // Looked up inside the shared counter layout on each call.
        return (TextView) getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getTotalNumText() {
        return (TextView) getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexNineNewFragment.getFloatToTopLayout();
    }

    @Override
    public Button getErrorReloadButton() {
        return errorButton;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    @Override
    public TextView getLoadingMessageText() {
        return loadingText;
    }
}
