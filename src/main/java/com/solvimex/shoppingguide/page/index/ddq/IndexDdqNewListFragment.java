/*
 * One list page in the container's view pager, showing the goods of one round passed in as a
 * serialized RushBuyRoundBean. onCreateContentView inflates the layout and reads the round bean
 * and page index from the arguments. initEvents sets up the recycler, marks the page prepared and
 * calls loadData. loadData has the presenter build the list on first display, or only updates the
 * position when the list already has an adapter. A touch listener on the swipe layout expands the
 * container's collapsed app bar on a downward drag instead of allowing pull-to-refresh. It reads
 * the static offset and app bar that IndexDdqNewFragment keeps.
 */
package com.solvimex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.model.RushBuyRoundBean;
import com.solvimex.shoppingguide.page.index.ddq.presenter.DdqNewListPresenter;
import com.solvimex.shoppingguide.page.index.ddq.presenter.DdqNewListPresenterImpl;
import com.solvimex.shoppingguide.ui.fragment.base.BaseFragment;
import com.solvimex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.solvimex.shoppingguide.util.log.LogUtil;
import com.solvimex.shoppingguide.util.stat.PageStatUtil;
import com.solvimex.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 页面描述：DdqNewListFragment
 */
public class IndexDdqNewListFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        DdqNewListView {


    /**
     * Static, so a single value covers every instance: onResume sets 1 and onPause sets 0.
     */
    public static int pageVisible = 0;//页面状态：0-隐藏；1-显示

    private String roundShow;//整点标签

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /*Error Layout*/
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;//base with empty layout

    private DdqNewListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private int pageIndex;
    /**
     * Starts as an empty bean so getRushBuyRound is never null before onCreateContentView replaces
     * it with the argument bean.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int lastPosition = 0;


    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRound, int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", rushBuyRound);
        // Stored with putSerializable but read back with getInt. That works because the bundle
        // holds the boxed Integer under this key.
        bundle.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageShown) {
            if (rushBuyRound.getRound_show() != null) {
            }
        }
    }

    @Override
    protected void loadData() {
        if (isFragmentVisible && isPrepared) {
            // Resets the position to 1 first. When the list already has an adapter, the else
            // branch overwrites it.
            presenter.setCurrentPosition(1);
            // No adapter means the list has not been built yet, so the presenter initializes it
            // and does the first load. That is skipped while the fragment has no activity.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.initList();
                    presenter.loadData(LoadType.DDQ_FIRST_LOAD);
                }
            } else {
                // findLastVisibleItemPosition returns -1 when no item is laid out. layoutManager
                // must already be set, which initEvents does before calling loadData.
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new DdqNewListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public String getRoundShowTitle() {
        // Both round-text getters return null in this fragment.
        return null;
    }

    @Override
    public String getRoundSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnRelativeLayout() {
        // Delegates to the container's static views, so the result is null when
        // IndexDdqNewFragment has no live view.
        return IndexDdqNewFragment.getFloatBtnRelativeLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getListLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getNetErrorButton() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    protected void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // A missing "page_obj" argument leaves rushBuyRound null, and the next line then throws.
        rushBuyRound = (RushBuyRoundBean) this.getArguments().getSerializable("page_obj");
        roundShow = rushBuyRound.getRound_show();
        pageIndex = this.getArguments().getInt("page_index");

    }

    /**
     * Raw screen coordinates of the previous touch event. The touch listener uses them to compute
     * the movement between successive events.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

    @Override
    protected void initEvents() {
        // initEvents must run after the views are bound, since it dereferences recyclerGoodsList
        // and mSwipeToLoadLayout.
        recyclerGoodsList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(
                getActivity().getApplicationContext(), SpaceItemDecoration.TYPE_LIST, 15));
        // The layout manager is set above before loadData, because loadData's else branch calls
        // it.
        isPrepared = true;
        loadData();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener( new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action=event.getAction();
                // Raw coordinates are used so the deltas stay in screen space while the list
                // scrolls under the finger.
                int currX = (int) event.getRawX();
                int currY = (int) event.getRawY();

                switch(action){
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = currX;
                        lastTouchY = currY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta from the previous event, not from the down position. For example,
                        // down at y=400 then a move to y=430 gives offset_y=30, a downward drag.
                        int offset_x = currX - lastTouchX;
                        int offset_y = currY - lastTouchY;
                        lastTouchX = currX;
                        lastTouchY = currY;

                        // Pulling down while the app bar is collapsed expands it instead of refreshing
                        if (offset_y > 0) {
                            // With the bar at, say, -120, a downward drag expands it with
                            // animation and disables refresh. A later drag with the offset back at
                            // 0 enables refresh again. Upward drags leave the refresh setting
                            // unchanged.
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                // Uses the container's static appBarLayout, which is null once
                                // that fragment's view has been destroyed.
                                IndexDdqNewFragment.appBarLayout.setExpanded(true,true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            }else{
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offset_y);
                        break;
                    default:
                        break;
                }

                // Returning false leaves the event unconsumed, so the swipe layout still handles
                // it normally.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Called by the swipe layout on pull-to-refresh, while refresh is enabled by the touch
        // handler above.
        presenter.loadData(LoadType.REFRESH);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPageShown) {
            // Re-reads the arguments if the bean was lost, with the same keys as
            // onCreateContentView.
            if (rushBuyRound == null) {
                rushBuyRound = (RushBuyRoundBean) this.getArguments().getSerializable("page_obj");
                roundShow = rushBuyRound.getRound_show();
                pageIndex = this.getArguments().getInt("page_index");
            }
            // String concatenation turns a null roundShow into the text "null".
            PageStatUtil.recordPageView(getContext(), "" + roundShow);
            // The page number is recorded one-based, so pageIndex 0 is logged as "1".
            PageStatUtil.recordPageView(getContext(), "" + (pageIndex + 1), "", roundShow, ""
                    + roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shared by all list pages, so pausing one page sets 0 even if another page is still
        // resumed.
        pageVisible = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 0;
    }

}
