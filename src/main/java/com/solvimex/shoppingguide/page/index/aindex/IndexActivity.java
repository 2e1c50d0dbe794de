/*
 * Hosts the app's bottom tab bar and swaps six fragments in one container. A fragment is created
 * on its first selection, tagged by index, and after that only hidden or shown, so each keeps its
 * state. After a re-creation the fragments are recovered from the fragment manager by tag. The
 * back key goes through the current tab and otherwise returns to home. Notification intents choose
 * a tab and are forwarded to it, and an index/modules request relabels the bar.
 */
package com.solvimex.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.aapush.bean.IntentDataBean;
import com.solvimex.shoppingguide.network.ApiClient;
import com.solvimex.shoppingguide.page.index.aindex.bean.ResponsePageConfig;
import com.solvimex.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.solvimex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.solvimex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.solvimex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.solvimex.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.solvimex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.solvimex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.solvimex.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.solvimex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.solvimex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** The start: six tab fragments behind a bottom bar (0 home, 1 category, 2 ddq, 3 nine, 4 favourites, 5 me). */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * A tab's position in this array is its index everywhere: tabTag, newTab, showTab, onKeyDown
     * and the intent routing all rely on this order.
     */
    private static final int[] TAB_IDS = {R.id.tv_index_tab_0, R.id.tv_index_tab_1, R.id.tv_index_tab_2,
            R.id.tv_index_tab_3, R.id.tv_index_tab_4, R.id.tv_index_tab_5};

    /**
     * Filled in onCreate; the labels also serve as the titles given to new fragments.
     */
    private final TextView[] tabViews = new TextView[TAB_IDS.length];
    /**
     * An entry stays null until that tab is first shown or restored.
     */
    private final BaseChildFragment[] tabs = new BaseChildFragment[TAB_IDS.length];
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Stays -1 until the first showTab, and onNewIntent checks for this before forwarding.
     */
    private int currentTab = -1;
    /**
     * Built on the first refreshIndexState and reused after that.
     */
    private IndexHomePresenter homeState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
            tabViews[i].setOnClickListener(this);
            // after a re-creation the fragment manager has restored the tabs already added
            tabs[i] = (BaseChildFragment) fm.findFragmentByTag(tabTag(i));
        }
        // Picks the restored tab that was visible, taking the last one if several are visible. On
        // a fresh start all entries are null and tab 0 is shown. Example: restored tabs 0 and 4
        // with tab 4 visible give shown = 4.
        int shown = 0;
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null && !tabs[i].isHidden()) {
                shown = i;
            }
        }
        // Runs before refreshIndexConfig, so a tab created now gets the built-in label as its
        // title; later relabelling changes only the bar's text.
        showTab(shown);
        refreshIndexConfig();
        final Intent intent = getIntent();
        IntentDataBean push = (IntentDataBean) intent.getSerializableExtra("intentBean");
        // A null savedInstanceState means first creation, so a re-created activity does not repeat
        // the notification's action.
        if (savedInstanceState == null && intent.hasExtra("INTENT_FROM_TYPE") && push != null) {
            // started by a notification tap: type 13's goods lead the picks' first load; the others are handed on
            // once the tabs' views are up
            if (push.getType() == 13) {
                HomePickPresenter.pushJumpValue = push.getUrl();
            } else {
                // Goes through onNewIntent, so a cold start follows the same routing as a tap that
                // reaches a running activity.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        onNewIntent(intent);
                    }
                });
            }
        }
    }

    /**
     * onCreate matches restored fragments by this tag, so changing its form would leave them
     * unmatched.
     */
    private static String tabTag(int index) {
        return "index_tab_" + index;
    }

    /**
     * Index 5, or any value not listed, yields the personal center; the category tab takes no
     * title.
     */
    private BaseChildFragment newTab(int index) {
        String title = tabViews[index].getText().toString();
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance(title);
            case 1:
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance(title);
            case 3:
                return IndexNineNewFragment.newInstance(title);
            case 4:
                return IndexCollectFragment.newInstance(title);
            default:
                return IndexPersonalCenterFragment.newInstance(title);
        }
    }

    /** Shows tab index (0..5): added on first use, then shown and hidden. */
    public void showTab(int index) {
        // Out-of-range indexes are ignored and change nothing.
        if (index < 0 || index >= tabs.length) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every other created tab is hidden in the same transaction, so only one tab is visible
        // once it commits.
        for (int i = 0; i < tabs.length; i++) {
            if (i != index && tabs[i] != null) {
                ft.hide(tabs[i]);
            }
        }
        // A tab is added with its tag on first use and only shown after that, so the fragment and
        // its views persist between switches.
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            ft.add(R.id.index_container, tabs[index], tabTag(index));
        } else {
            ft.show(tabs[index]);
        }
        // commitAllowingStateLoss also works after the state has been saved, but then the switch
        // may be lost on a re-creation; the commit itself runs later.
        ft.commitAllowingStateLoss();
        // currentTab changes at once even though the commit runs later; onNewIntent executes
        // pending transactions before forwarding the intent.
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(getResources().getColor(
                    i == index ? R.color.color_tab_selected : R.color.color_tab_normal));
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onClick(View v) {
        // The ids are distinct, so at most one tab matches.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // Tab 0 lets the home fragment consume back first; otherwise back stays false and the
        // default handling runs. For tabs 1 to 3 and 5, the tab's static isNotBackKey returning
        // false counts as back. Tab 4 takes any back key.
        switch (currentTab) {
            case 0:
                // the home tab closes its category pop-up on back
                if (keyCode == KeyEvent.KEYCODE_BACK && IndexHomeNewFragment.handleBackKey(keyCode, event)) {
                    return true;
                }
                break;
            case 1:
                back = !IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                back = !IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                back = !IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 5:
                back = !IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
                break;
            default:
                back = keyCode == KeyEvent.KEYCODE_BACK;
                break;
        }
        // Example: back on tab 4 shows tab 0 and consumes the event, while on tab 0 the key
        // reaches super.onKeyDown.
        if (back) {
            // back on another tab returns to the home tab
            showTab(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent from now on.
        setIntent(intent);
        IntentDataBean bean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        if (intent.hasExtra("INTENT_FROM_TYPE") && bean != null) {
            // types 6 and 13 are the home tab's (IndexHomeNewFragment.onNewIntent); the 9.9 tab takes the others
            showTab(bean.getType() == 6 || bean.getType() == 13 ? 0 : 3);
            // Applies showTab's commit at once, so a tab created for this intent is attached
            // before it receives the intent below.
            getSupportFragmentManager().executePendingTransactions();
        }
        // Every intent, from a notification or not, goes to the visible tab; the check covers a
        // call made before any tab exists.
        if (currentTab >= 0 && tabs[currentTab] != null) {
            tabs[currentTab].onNewIntent(intent);
        }
    }

    /** Bottom tab titles from index/modules, in order; on failure the built-in titles stay. */
    public void refreshIndexConfig() {
        Map<String, String> param = new HashMap<>();
        param.put("r", "index/modules");
        // Added to requests so that onDestroy can dispose it before it touches the tab bar.
        requests.add(ApiClient.create("http://mapi.shopping.example/").fetchHomePageModules(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponsePageConfig>() {
                    @Override
                    public void accept(ResponsePageConfig response) {
                        // A failure, a missing payload or a missing tab list all keep the current
                        // labels.
                        if (response.getStatus() != 0 || response.getData() == null
                                || response.getData().getTabs() == null) {
                            return;
                        }
                        List<String> titles = response.getData().getTabs();
                        // Relabels no more than six tabs, and no more tabs than the titles sent,
                        // while empty entries keep their label. Example: titles [A, "", C] relabel
                        // only tabs 0 and 2.
                        for (int i = 0; i < tabViews.length && i < titles.size(); i++) {
                            if (!TextUtils.isEmpty(titles.get(i))) {
                                tabViews[i].setText(titles.get(i));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexActivity-refreshIndexConfig-->" + throwable);
                    }
                }));
    }

    /** Reloads the home tab's sign state and message dot. */
    public void refreshIndexState() {
        // The cast relies on newTab creating tab 0 as an IndexHomeNewFragment.
        IndexHomeNewFragment home = (IndexHomeNewFragment) tabs[0];
        // There is nothing to refresh until the home tab exists and has its view.
        if (home == null || home.getView() == null) {
            return;
        }
        // Created once around the current home fragment; later calls reuse it.
        if (homeState == null) {
            homeState = new IndexHomePresenter(home);
        }
        homeState.initSignState();
        homeState.initHeader();
    }

    @Override
    protected void onDestroy() {
        // clear disposes pending requests so no callback touches the views after destruction, and
        // unlike dispose it leaves the container usable.
        requests.clear();
        if (homeState != null) {
            // Needed only when refreshIndexState has built the presenter.
            homeState.pauseOnInvisible();
        }
        super.onDestroy();
    }
}
