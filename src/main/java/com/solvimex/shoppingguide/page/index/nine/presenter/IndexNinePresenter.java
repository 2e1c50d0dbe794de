/*
 * Loads the 9.9 categories from the nine/cates route and builds the tab's screen from one answer:
 * a horizontal row of gather entries and a ViewPager with one goods page per category, labelled
 * through the tab layout. The cates and pagerAdapter fields stay null until the first good answer,
 * and refresh and jumpPage check them to decide whether to reload, delegate or wait. A category id
 * that arrives early is kept in pendingCid and applied at the end of show. Failed answers and
 * empty category lists both end in the reload layout.
 */
package com.solvimex.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.shoppingguide.config.LoadType;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.page.index.nine.IndexNineView;
import com.solvimex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.solvimex.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.solvimex.shoppingguide.page.index.nine.bean.ResponseNineListNew;
import com.solvimex.shoppingguide.util.common.DisplayUtil;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** The 9.9 tab: gather entries in the navigation row, one goods page per category behind the tab strip. */
public class IndexNinePresenter {

    private final IndexNineView view;
    /**
     * Categories of the last shown answer, in page order; null until show runs, which makes
     * jumpPage defer.
     */
    private List<ResponseNineListNew.NineCate> cates;
    /**
     * Null until the first successful load; while it is null refresh reloads the categories,
     * afterwards it asks the shown page to refresh.
     */
    private CatePagerAdapter pagerAdapter;
    /** A pushed category id that waits for the categories. */
    private String pendingCid;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /** Selects the page of the category whose id is value (a push's value). */
    public void jumpPage(String value) {
        // Before the categories or the pager exist the id is only stored; show calls back here
        // once the pages are built.
        if (cates == null || view.getViewPager() == null) {
            pendingCid = value;
            return;
        }
        // Cleared so a later show does not jump again; an id that matches no category leaves the
        // selection as it is, and with duplicate ids the last match is selected.
        pendingCid = null;
        for (int i = 0; i < cates.size(); i++) {
            if (cates.get(i).getId().equals(value)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }

    public void loadData(final int mode) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (mode != LoadType.REFRESH) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> param = new HashMap<>();
        param.put("r", "nine/cates");
        ApiClient.create("http://mapi.shopping.example/")
                .fetchNineNewList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseNineListNew>() {
                    @Override
                    public void accept(ResponseNineListNew response) {
                        ResponseNineListNew.NineListData data = response.getData();
                        // Success needs status 0, data and at least one category; an answer with
                        // no categories shows the reload layout rather than an empty pager.
                        if (response.getStatus() == 0 && data != null && data.getCates() != null
                                && !data.getCates().isEmpty()) {
                            show(data);
                        } else {
                            showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexNinePresenter-cates-->" + throwable);
                        showError();
                    }
                });
    }

    /** Pull-to-refresh: reloads the shown page (the categories while there are none). */
    public void refresh() {
        if (pagerAdapter == null) {
            loadData(LoadType.REFRESH);
        } else if (pagerAdapter.current != null) {
            // Delegates to the page last passed to setPrimaryItem; the category list itself is not
            // reloaded.
            pagerAdapter.current.refresh();
        } else {
            // No page has been made primary yet, so only the swipe indicator is stopped.
            view.getSwipeLayout().setRefreshing(false);
        }
    }

    private void show(ResponseNineListNew.NineListData data) {
        // The views are gone once the fragment's view is destroyed.
        if (view.getViewPager() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        RecyclerView navigation = view.getNavigationRecycler();
        List<ResponseNineListNew.Gather> gathers = data.getGathers();
        boolean hasGathers = gathers != null && !gathers.isEmpty();
        // The row is hidden when the answer has no gathers; the layout manager and adapter are set
        // only when there is something to show.
        navigation.setVisibility(hasGathers ? View.VISIBLE : View.GONE);
        if (hasGathers) {
            navigation.setLayoutManager(new LinearLayoutManager(view.getHostActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            navigation.setAdapter(new NavigationAdapter(gathers));
        }
        cates = data.getCates();
        // A new adapter on every successful load, so current starts null again until the pager
        // makes a page primary.
        pagerAdapter = new CatePagerAdapter(view.getFragmentManagerCompat(), cates);
        ViewPager pager = view.getViewPager();
        pager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab labels from getPageTitle, so each tab shows its
        // category's name.
        view.getTabLayout().setupWithViewPager(pager);
        // Applies an id that was pushed before the categories arrived.
        if (pendingCid != null) {
            jumpPage(pendingCid);
        }
    }

    private void showError() {
        // The error layout serves as the sign that the fragment's views still exist, as the pager
        // does in show.
        if (view.getErrorReloadLayout() == null) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LoadType.FIRST_LOAD);
            }
        });
    }

    /** Gather entries; a tap opens the gather goods list. */
    private class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ResponseNineListNew.Gather> gathers;

        NavigationAdapter(List<ResponseNineListNew.Gather> gathers) {
            this.gathers = gathers;
        }

        @Override
        public int getItemCount() {
            return gathers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each entry is a plain TextView built in code, with 12dp padding on every side and
            // centred text; no layout file is inflated.
            TextView text = new TextView(parent.getContext());
            int pad = DisplayUtil.dp2px(12);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFFFF5A3C);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ResponseNineListNew.Gather gather = gathers.get(position);
            ((TextView) holder.itemView).setText(gather.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the entry's title and tag as extras; intent_tag is the key
                    // GatherGoodsPresenter reads in its gather mode.
                    Intent intent = new Intent(view.getHostActivity(), NineGatherGoodsListActivity.class);
                    intent.putExtra("intent_title", gather.getTitle());
                    intent.putExtra("intent_tag", gather.getTag());
                    view.getHostActivity().startActivity(intent);
                }
            });
        }
    }

    /** One NineGoodsListFragment per category; remembers the shown one. */
    private static class CatePagerAdapter extends FragmentStatePagerAdapter {
        private final List<ResponseNineListNew.NineCate> cates;
        /**
         * The page the ViewPager last made primary; null until it does, which refresh checks.
         */
        NineGoodsListFragment current;

        CatePagerAdapter(FragmentManager fm, List<ResponseNineListNew.NineCate> cates) {
            super(fm);
            this.cates = cates;
        }

        @Override
        public Fragment getItem(int position) {
            // Called when the pager needs a page; the page gets only the category's id.
            return NineGoodsListFragment.newInstance(cates.get(position).getId());
        }

        @Override
        public int getCount() {
            return cates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cates.get(position).getName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because getItem only returns NineGoodsListFragment pages.
            current = (NineGoodsListFragment) object;
        }
    }
}
