/*
 * Drives the home tab: it builds the tab's pages from the server's category list, fills the search
 * box with a hot word, and shows the sign-in state and the unread-message dot. Every server call
 * goes through request, which runs it on an I/O thread, delivers on the main thread and adds it to
 * a CompositeDisposable. Content requests share one group and the sign and message requests use
 * another, so pauseOnInvisible can cancel only the latter. titles and pages stay index-aligned:
 * entry 0 is the picks page and entry n is the nth category, and the pager and tab strip read
 * both.
 */
package com.solvimex.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solvimex.shoppingguide.GuideApplication;
import com.solvimex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solvimex.shoppingguide.model.db.Today_Classify;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.network.RequestParamUtil;
import com.solvimex.shoppingguide.data.local.SignStateStore;
import com.solvimex.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.solvimex.shoppingguide.page.index.home.HomePickNewFragment;
import com.solvimex.shoppingguide.page.index.home.IndexHomeView;
import com.solvimex.shoppingguide.page.index.home.bean.ResponseCategoryPro;
import com.solvimex.shoppingguide.page.personal.msg.bean.ResponseMessageNotice;
import com.solvimex.shoppingguide.page.point.bean.ResponseSignInfo;
import com.solvimex.shoppingguide.page.search.bean.ResponseSearchHot;
import com.solvimex.shoppingguide.ui.fragment.base.BaseFragment;
import com.solvimex.shoppingguide.ui.widget.HackyViewPager;
import com.solvimex.shoppingguide.util.common.LoginUtil;
import com.solvimex.shoppingguide.util.intent.SearchIntentLauncher;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** The home tab's presenter; also keeps the hot search words for the category tab's search box. */
public class IndexHomePresenter {

    public static final String HOST = "http://mapi.shopping.example/";
    /**
     * Public and static; loadData replaces its contents only after a successful answer, so an
     * error keeps the previous words.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds only the sign-state and message requests, which pauseOnInvisible drops when the tab
     * hides.
     */
    private final CompositeDisposable stateRequests = new CompositeDisposable();
    /**
     * One title per tab, at the same index as its page in pages.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();
    /**
     * The word shown in the search box and passed to the search screen; null until a loaded list
     * marks one.
     */
    private Goods_Search_Hot_New hotWord;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    static Context context() {
        return GuideApplication.getContext();
    }

    /**
     * Builds a request body that carries the route under key r, using the app's parameter helpers.
     */
    static RequestBody params(String route) {
        Map<String, Object> param = new HashMap<>();
        param.put("r", RequestParamUtil.toParamValue(route));
        return RequestParamUtil.buildParams(param, context());
    }

    /**
     * Keeping each subscription in group means that clearing the group cancels the call and its
     * callbacks.
     */
    static <T> void request(CompositeDisposable group, Observable<T> call, Consumer<T> onData,
                            Consumer<Throwable> onError) {
        group.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onData, onError));
    }

    /**
     * For requests whose failure only needs a log line; the screen stays as it was.
     */
    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            LogUtil.error("IndexHomePresenter--->" + e);
        }
    };

    /** Hot words: the last one with assign == 1 shows in the search box. */
    public void loadData() {
        request(disposables, ApiClient.create(HOST).fetchHotSearchNew(params("home/hot-search")),
                new Consumer<ResponseSearchHot>() {
                    @Override
                    public void accept(ResponseSearchHot response) {
                        if (response.getStatus() != 0 || response.getData() == null) {
                            return;
                        }
                        hotSearchList.clear();
                        hotSearchList.addAll(response.getData());
                        // There is no break, so the last marked word wins: with assign values 1,
                        // 0, 1 the third word is chosen. A list with no assign == 1 keeps the
                        // earlier hotWord.
                        for (Goods_Search_Hot_New word : hotSearchList) {
                            if (word.getAssign() == 1) {
                                hotWord = word;
                            }
                        }
                        // The view may be gone by the time the answer arrives.
                        if (hotWord != null && view.getSearchRecommendView() != null) {
                            view.getSearchRecommendView().setText(hotWord.getName());
                        }
                    }
                }, LOG_ERROR);
    }

    /** Tab 0 the picks page, then one page per category of home/cates. */
    public void initContent() {
        request(disposables, ApiClient.create(HOST).fetchCategoryPro(params("home/cates")),
                new Consumer<ResponseCategoryPro>() {
                    @Override
                    public void accept(ResponseCategoryPro response) {
                        // A non-zero status or a missing list shows the same reload screen as a
                        // network error.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError();
                            return;
                        }
                        // Cleared first so that a reload after an error doesn't append to the
                        // earlier tabs.
                        titles.clear();
                        pages.clear();
                        titles.add("精选");
                        pages.add(HomePickNewFragment.newInstance("精选", "0", 0));
                        for (Today_Classify category : response.getData()) {
                            titles.add(category.getName());
                            // pages.size() before the add equals the index this page takes: the
                            // first category gets 1, after the picks page at 0.
                            pages.add(HomeCategoryNewFragment.newInstance(category.getName(),
                                    Integer.parseInt(String.valueOf(category.getId())), pages.size(), "home"));
                        }
                        showPages();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("IndexHomePresenter-initContent--->" + e);
                        showError();
                    }
                });
    }

    private void showError() {
        View errorBase = view.getErrorReloadBase();
        if (errorBase == null) {
            return;
        }
        errorBase.setVisibility(View.VISIBLE);
        // Reload retries both requests, the hot words and the categories.
        errorBase.findViewById(com.dataoke.shoppingguide.app1249343.R.id.btn_net_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                        initContent();
                    }
                });
    }

    private void showPages() {
        HackyViewPager viewPager = view.getViewPager();
        // No pager means the view is gone.
        if (viewPager == null) {
            return;
        }
        view.getErrorReloadBase().setVisibility(View.GONE);
        // The pages are managed by the host fragment's child fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(view.getSupportFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // after a re-creation the pager shows the restored page, not the new one: pushes go to the one shown
                pages.set(position, (BaseFragment) super.instantiateItem(container, position));
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The tab strip takes its labels from getPageTitle, that is, from titles.
        view.getTabLayout().setupWithViewPager(viewPager);
    }

    /** The category pop lists the same pages as the tab strip. */
    public void initCategoryGrid() {
        // One plain text row per title, in the same order as the tabs.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(context(),
                android.R.layout.simple_list_item_1, titles));
    }

    public BaseFragment getTabFragment(int position) {
        if (pages.isEmpty()) {
            // no pages before home/cates answers: a picks page with no view takes the push, whose goods then lead
            // the picks' first load
            HomePickNewFragment picks = HomePickNewFragment.newInstance("精选", "0", 0);
            // Gives the unattached page a presenter that can take the push.
            picks.initPresenter();
            return picks;
        }
        // Returns the instance the pager actually shows, because instantiateItem stored it back
        // into pages.
        return pages.get(position);
    }

    public void openSearch() {
        // hotWord may still be null if the hot words haven't loaded or none was marked.
        SearchIntentLauncher.startSearch(view.getHostActivity(), "intent_search_from_normal_start", "",
                hotWord);
    }

    public void handlePushUrl(String url) {
        // The push URL opens in whatever activity handles ACTION_VIEW for it.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Signed-in users get today's sign state from the server; the stored state shows meanwhile. */
    public void initSignState() {
        // Logged-out users always see the not-signed state and no request is made.
        showSignState(LoginUtil.isLoggedIn(context()) ? SignStateStore.getState() : "0");
        if (!LoginUtil.isLoggedIn(context())) {
            return;
        }
        request(stateRequests, ApiClient.create(HOST).fetchSignInfo(params("point/sign-info")),
                new Consumer<ResponseSignInfo>() {
                    @Override
                    public void accept(ResponseSignInfo response) {
                        if (response.getStatus() == 0 && response.getData() != null) {
                            // Stores the server's answer as "1" or "0", so the next initSignState
                            // shows it at once.
                            SignStateStore.setState(response.getData().getSigned() == 1 ? "1" : "0");
                            showSignState(SignStateStore.getState());
                        }
                    }
                }, LOG_ERROR);
    }

    private void showSignState(String state) {
        if (view.getSignedBase() == null) {
            return;
        }
        // Only "1" counts as signed; null or any other value shows the not-signed base.
        view.getSignedBase().setVisibility("1".equals(state) ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility("1".equals(state) ? View.GONE : View.VISIBLE);
    }

    /** The message dot shows while the signed-in user has unread messages. */
    public void initHeader() {
        if (!LoginUtil.isLoggedIn(context())) {
            showMsgPoint(false);
            return;
        }
        request(stateRequests, ApiClient.create(HOST).fetchMessageNotice(params("home/msg-notice")),
                new Consumer<ResponseMessageNotice>() {
                    @Override
                    public void accept(ResponseMessageNotice response) {
                        // The dot shows only for a good answer with at least one unread message; a
                        // failed request only logs and leaves the dot as it was.
                        showMsgPoint(response.getStatus() == 0 && response.getData() != null
                                && response.getData().getUnread() > 0);
                    }
                }, LOG_ERROR);
    }

    private void showMsgPoint(boolean show) {
        if (view.getMsgPointView() != null) {
            view.getMsgPointView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs when the tab is shown again; it rechecks the sign state.
     */
    public void refreshOnVisible() {
        initSignState();
    }

    public void resumeOnVisible() {
        initHeader();
    }

    /**
     * Cancels pending sign and message requests only; category and hot-word loads keep going.
     */
    public void pauseOnInvisible() {
        stateRequests.clear();
    }
}
