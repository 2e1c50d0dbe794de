/*
 * Tests the hourly rush tab at server time 12:30. There the indicator lists five rounds with round
 * 2 current, each round's page loads its own goods, and an empty round shows its empty view and
 * hides the float button. Pull-to-refresh reloads, and a server failure shows an error that reload
 * clears. openTab must run first to fill ddq, pager and indicator. page and goods find the
 * per-round list fragments by their page_index argument in ddq's child manager and return null
 * until a page exists, which is what lets waitFor poll them.
 */
package com.solvimex.shoppingguide.page.index.ddq;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.solvimex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hourly rush tab of IndexActivity (showTab(2)) against the stand-in server, at 12:30 (round 3 on). */
@RunWith(RobolectricTestRunner.class)
public class DdqTabTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    private StubApiServer server;
    private IndexActivity activity;
    private IndexDdqNewFragment ddq;
    private ViewPager pager;
    private RecyclerIndicatorView indicator;

    @Before
    public void setUp() {
        server = TestEnv.server();
        // The clock is set before the activity is built, so the very first rounds request already
        // sees 12:30.
        server.setNow("12:30");
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private void openTab() {
        activity.showTab(2);
        activity.getSupportFragmentManager().executePendingTransactions();
        // get throws if no rush fragment is attached. The executePendingTransactions call above
        // makes sure it is.
        ddq = (IndexDdqNewFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexDdqNewFragment).findFirst().get();
        pager = ddq.getViewPager();
        indicator = ddq.getIndicatorView();
    }

    private IndexDdqNewListFragment page(int position) {
        return (IndexDdqNewListFragment) ddq.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("page_index") == position).findFirst().orElse(null);
    }

    /** The goods list of a round's page, null until the page has set it up. */
    private GoodsListAdapter goods(int position) {
        IndexDdqNewListFragment page = page(position);
        // Returns null both while the page is missing and before its RecyclerView exists, so a
        // single null check covers both.
        return page == null || page.getRecyclerView() == null ? null
                : (GoodsListAdapter) page.getRecyclerView().getAdapter();
    }

    private String ids(int position) {
        List<String> ids = new ArrayList<>();
        // Ids are joined in adapter order, so the expected strings such as "10006,10015,10023"
        // check order as well as content.
        for (GoodsBean g : goods(position).getData()) {
            ids.add(g.getId());
        }
        return String.join(",", ids);
    }

    private void openTabAndWaitForGoods() {
        openTab();
        // Round 2 is current at 12:30 and holds three goods in the server data, so three rows mean
        // the first page has loaded.
        TestEnv.waitFor(() -> goods(2) != null && goods(2).getItemCount() == 3);
    }

    /** Taps the indicator's item for a round, as a user would. */
    private void tapRound(int position) {
        // RecyclerView only binds holders for positions it has laid out. It scrolls first and
        // waits, because findViewHolderForAdapterPosition returns null until then.
        indicator.scrollToPosition(position);
        TestEnv.waitFor(() -> indicator.findViewHolderForAdapterPosition(position) != null);
        indicator.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertEquals(position, pager.getCurrentItem());
        assertEquals(position, indicator.getSelectedPosition());
    }

    @Test
    public void showsRoundsWithCurrentSelectedAndItsGoods() {
        openTabAndWaitForGoods();
        assertEquals(5, indicator.getAdapter().getItemCount());
        assertEquals(2, indicator.getSelectedPosition());
        assertEquals(2, pager.getCurrentItem());
        TextView current = (TextView) indicator.findViewHolderForAdapterPosition(2).itemView;
        // The label holds the round's start time, then a newline, then its status.
        assertEquals("12:00\n抢购中", current.getText().toString());
        assertTrue(current.isSelected());
        assertEquals("10006,10015,10023", ids(2));
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
    }

    @Test
    public void anotherRoundShowsItsOwnGoods() {
        openTabAndWaitForGoods();
        tapRound(0);
        TestEnv.waitFor(() -> goods(0) != null && goods(0).getItemCount() == 4);
        assertEquals("10001,10007,10016,10026", ids(0));
        pager.setCurrentItem(1);
        assertEquals(1, indicator.getSelectedPosition());
        TestEnv.waitFor(() -> goods(1) != null && goods(1).getItemCount() == 3);
        assertEquals("10003,10012,10021", ids(1));
    }

    @Test
    public void emptyRoundShowsEmptyView() {
        openTabAndWaitForGoods();
        tapRound(4);
        TestEnv.waitFor(() -> goods(4) != null && page(4).getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, goods(4).getItemCount());
        assertEquals(View.GONE, page(4).getListLoadingLayout().getVisibility());
    }

    @Test
    public void emptyRoundAfterScrolledRoundHidesFloatAndTakesToTop() {
        // The float button is taken from ddq's static getter, so it stays reachable after round
        // 2's page goes away.
        openTabAndWaitForGoods();
        View floatBtn = IndexDdqNewFragment.getFloatBtnRelativeLayout();
        floatBtn.setVisibility(View.VISIBLE); // as after scrolling round 2 past the float position
        tapRound(4);
        TestEnv.waitFor(() -> goods(4) != null && page(4).getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        // Selecting the empty round must hide the float button even though it was made visible
        // just before.
        assertEquals(View.GONE, floatBtn.getVisibility());
        IndexDdqNewFragment.getFloatToTopLayout().performClick(); // round 2's page and its views are gone
        // The to-top click must leave the button hidden and not fail, even though the list it
        // would scroll is gone.
        assertEquals(View.GONE, floatBtn.getVisibility());
    }

    @Test
    public void pullToRefreshReloads() {
        openTabAndWaitForGoods();
        // Emptying the adapter first makes the later wait for three rows prove the goods came back
        // from a new request.
        goods(2).setData(new ArrayList<>());
        View swipe = page(2).getSwipeLayout();
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // All events share down time t. A press at y 10, a move to y 400 after 50 ms and a release
        // after 100 ms form a downward drag long enough to start a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 400, 0));
        // Refreshing is already true right after the release, before the reload's answer is
        // handled.
        assertTrue(page(2).getSwipeLayout().isRefreshing());
        TestEnv.waitFor(() -> goods(2).getItemCount() == 3);
        assertEquals("10006,10015,10023", ids(2));
        assertFalse(page(2).getSwipeLayout().isRefreshing());
    }

    @Test
    public void errorViewWithServerDownAndReloadRecovers() {
        server.setDown(true);
        openTab();
        TestEnv.waitFor(() -> ddq.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
        server.setDown(false);
        // The reload must hide the error layout at once and then bring back round 2 as the current
        // round with its three goods.
        ddq.getErrorReloadButton().performClick();
        assertEquals(View.GONE, ddq.getErrorReloadLayout().getVisibility());
        TestEnv.waitFor(() -> goods(2) != null && goods(2).getItemCount() == 3);
        assertEquals(2, indicator.getSelectedPosition());
    }
}
