/*
 * Loads the rush-buy rounds and turns them into a time indicator and a pager holding one goods
 * list per round. loadData shows the loading layout and requests the rounds on the io scheduler.
 * The result is handled on the main thread: showRounds on success, or showError, whose retry
 * button calls loadData again. showRounds picks the round to open and keeps the indicator and the
 * pager in step through each other's listeners.
 */
package com.solvimex.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.solvimex.shoppingguide.model.RushBuyRoundBean;
import com.solvimex.shoppingguide.model.response.ResponseRushBuyRound;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.page.index.ddq.DdqNewFragmentView;
import com.solvimex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.solvimex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DdqNewFragmentPresenterImpl implements DdqNewFragmentPresenter {

    /** Indexed by RushBuyRoundBean state: 0 ended, 1 on now, 2 coming. */
    private static final String[] STATE_WORDS = {"已开抢", "抢购中", "即将开始"};

    private final DdqNewFragmentView view;

    public DdqNewFragmentPresenterImpl(DdqNewFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, Object> param = new HashMap<>();
        param.put("r", RequestParamUtil.toParamValue("ddq/rounds"));
        ApiClient.create("http://mapi.shopping.example/")
                .fetchRushBuyRound(RequestParamUtil.buildParams(param, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseRushBuyRound>() {
                    @Override
                    public void accept(ResponseRushBuyRound response) {
                        // Only status 0 with at least one round counts as success. An empty list
                        // is treated as an error, which lets showRounds assume the list is not
                        // empty.
                        if (response.getStatus() == 0 && response.getData() != null
                                && !response.getData().isEmpty()) {
                            showRounds(response.getData());
                        } else {
                            showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("DdqNewFragmentPresenterImpl-rounds-->" + throwable);
                        showError();
                    }
                });
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        // The views are gone once the fragment's view is destroyed.
        if (view.getViewPager() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        List<String> times = new ArrayList<>();
        List<String> states = new ArrayList<>();
        int current = -1;
        int coming = -1;
        // One pass fills the parallel times and states lists by position. It also records the
        // first round that is on now and the first one that is coming.
        for (int i = 0; i < rounds.size(); i++) {
            int state = rounds.get(i).getState();
            times.add(rounds.get(i).getRound_show());
            // A state outside 0 to 2 gets an empty label instead of causing an index error.
            states.add(state >= 0 && state < STATE_WORDS.length ? STATE_WORDS[state] : "");
            if (state == 1 && current < 0) {
                current = i;
            } else if (state == 2 && coming < 0) {
                coming = i;
            }
        }
        // The round on now; else the first coming one; else the last one.
        if (current < 0) {
            current = coming >= 0 ? coming : rounds.size() - 1;
        }
        final RecyclerIndicatorView indicator = view.getIndicatorView();
        final ViewPager pager = view.getViewPager();
        indicator.setItems(times, states);
        indicator.setOnIndicatorClickListener(new RecyclerIndicatorView.OnIndicatorClickListener() {
            @Override
            public void onIndicatorClick(int position) {
                // A tapped time moves the pager with its default animation. The page listener
                // below then marks the indicator.
                pager.setCurrentItem(position);
            }
        });
        // current is passed as the adapter's start, so the adapter holds back the primary item
        // until the pager reaches that round.
        pager.setAdapter(new RoundPagerAdapter(view.getHostFragmentManager(), rounds, current));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelectedPosition(position);
            }
        });
        // Jumps without animation. The indicator is also marked directly, so it is correct even if
        // no page-change callback fires for this jump.
        pager.setCurrentItem(current, false);
        indicator.setSelectedPosition(current);
    }

    private void showError() {
        if (view.getErrorReloadLayout() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Each failure sets a fresh listener that replaces the old one, so a tap always triggers
        // exactly one loadData.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /** One IndexDdqNewListFragment per round. */
    private static class RoundPagerAdapter extends FragmentStatePagerAdapter {
        private final List<RushBuyRoundBean> rounds;
        /**
         * The round to make primary first. It becomes -1 once that round is reached, after which
         * every call goes through.
         */
        private int start;

        RoundPagerAdapter(FragmentManager fm, List<RushBuyRoundBean> rounds, int start) {
            super(fm);
            this.rounds = rounds;
            this.start = start;
        }

        /**
         * Skips super for every other page until the pager first reports start as primary.
         * Example: with start 3, the call for page 0 is ignored, then the call for page 3 clears
         * start and is passed on. With start 0, the very first call already passes.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // setAdapter shows page 0 before setCurrentItem moves on: only the starting round loads first.
            if (position == start) {
                start = -1;
            }
            if (start < 0) {
                super.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new list fragment for each page on demand. The state adapter may destroy
            // and recreate it as the user swipes.
            return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
        }

        @Override
        public int getCount() {
            return rounds.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return rounds.get(position).getRound_show();
        }
    }
}
