/*
 * Checks the 9.9 tab of IndexActivity: navigation row, category tabs, per-category goods pages,
 * pull to refresh, push intents and error reload. nineTab and ids are static so
 * NineGatherGoodsListActivityTest can use them too. page(position) gets a category fragment
 * through the pager adapter's instantiateItem and reads the goods adapter from its RecyclerView,
 * so it needs the pager's adapter to be set. Each test waits for goods before asserting, because
 * answers arrive after the tab is shown.
 */
package com.solvimex.shoppingguide.page.index.nine;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.google.gson.Gson;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.aapush.bean.IntentDataBean;
import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The 9.9 tab of IndexActivity (showTab(3)) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NineTabTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    private IndexActivity activity;
    private IndexNineNewFragment nine;
    private ViewPager pager;

    @Before
    public void setUp() {
        TestEnv.server();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** Shows the 9.9 tab as the bottom bar does; no answer has arrived yet. */
    static IndexNineNewFragment nineTab(IndexActivity activity) {
        // Tab index 3 is the 9.9 tab; executePendingTransactions adds the fragment now rather than
        // on a later pass of the looper, so it can be found on the next line.
        activity.showTab(3);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Takes the first IndexNineNewFragment in the manager; get() throws if none was added.
        return (IndexNineNewFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexNineNewFragment).findFirst().get();
    }

    private void openTab() {
        nine = nineTab(activity);
        pager = nine.getViewPager();
    }

    static String ids(GoodsListAdapter adapter) {
        // Joins goods ids with commas in adapter order, for example 10031 and 10032 give
        // "10031,10032".
        return adapter.getData().stream().map(GoodsBean::getId).collect(Collectors.joining(","));
    }

    private GoodsListAdapter page(int position) {
        // getView() is null until the fragment's view is created, so callers use this inside
        // waitFor or after a wait that has already seen goods.
        View root = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        return (GoodsListAdapter) ((RecyclerView) root.findViewById(R.id.recycler_nine_goods)).getAdapter();
    }

    private ViewGroup tabStrip() {
        // The tab layout's first child is the strip that holds one view per category.
        return (ViewGroup) nine.getTabLayout().getChildAt(0);
    }

    private void openTabAndWaitForGoods() {
        openTab();
        // The && checks the adapter first, so page(0) is never called before the adapter exists.
        TestEnv.waitFor(() -> pager.getAdapter() != null && page(0).getItemCount() == 2);
    }

    @Test
    public void showsNavigationTabsAndFirstCategoryGoods() {
        openTabAndWaitForGoods();
        RecyclerView navigation = nine.getNavigationRecycler();
        assertEquals(2, navigation.getAdapter().getItemCount());
        assertEquals("爆款9.9", ((TextView) navigation.getChildAt(0)).getText().toString());
        assertEquals(4, tabStrip().getChildCount());
        assertEquals("居家百货", ((TextView) tabStrip().getChildAt(0)).getText().toString());
        assertEquals("10031,10032", ids(page(0)));
    }

    @Test
    public void anotherTabShowsItsGoods() {
        openTabAndWaitForGoods();
        // A tab click selects pager item 3 at once, and its goods arrive later.
        tabStrip().getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        TestEnv.waitFor(() -> page(3).getItemCount() == 2);
        assertEquals("10037,10038", ids(page(3)));
    }

    @Test
    public void pullToRefreshReloadsShownPage() {
        openTabAndWaitForGoods();
        // Sets the first page's data to null, so the count of 2 checked later depends on a new
        // load.
        page(0).setData(null);
        View swipe = nine.getSwipeLayout();
        long t = SystemClock.uptimeMillis();
        // A pull from y 10 to 400 at mid width within 100 ms, a drag of 390 px from the top.
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 400, 0));
        TestEnv.waitFor(() -> page(0).getItemCount() == 2);
        // The refresh indicator has stopped once the reload finished.
        assertFalse(nine.getSwipeLayout().isRefreshing());
    }

    @Test
    public void pushIntentSelectsItsCategory() {
        openTabAndWaitForGoods();
        Intent push = new Intent(activity, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", new Gson().fromJson("{\"type\":13,\"url\":\"3\"}", IntentDataBean.class));
        nine.onNewIntent(push);
        // The bean's url is 3, and the pager lands on item 2.
        assertEquals(2, pager.getCurrentItem());
        TestEnv.waitFor(() -> page(2).getItemCount() == 2);
        assertEquals("10035,10036", ids(page(2)));
    }

    @Test
    public void errorViewWithServerDownAndReloadRecovers() {
        TestEnv.server().setDown(true);
        openTab();
        TestEnv.waitFor(() -> nine.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        // While the error view shows, the loading view is hidden.
        assertEquals(View.GONE, nine.getLoadingLayout().getVisibility());
        TestEnv.server().setDown(false);
        nine.getErrorReloadButton().performClick();
        // The error view hides as soon as reload is clicked, before any answer; tabs and goods
        // come back after.
        assertEquals(View.GONE, nine.getErrorReloadLayout().getVisibility());
        TestEnv.waitFor(() -> pager.getAdapter() != null && page(0).getItemCount() == 2);
        assertEquals(4, tabStrip().getChildCount());
    }
}
