/*
 * Drives IndexActivity under Robolectric on a 360 by 640 dp screen and checks the home tab against
 * the answers of TestEnv.server(): hot word, category tabs, goods lists, float button, pull to
 * refresh, sort, category pop grid, error reload and push intents. Every test builds the activity
 * through start() or startWithPages(). The helpers page, list and goods then reach into the static
 * IndexHomeNewFragment.viewPager, so they only work once the pager has an adapter. goods() returns
 * an empty list instead of throwing while a page has no view or adapter, which lets waitFor
 * conditions call it early.
 */
package com.solvimex.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.google.gson.Gson;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.aapush.bean.IntentDataBean;
import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of IndexActivity against the stand-in server: one test per job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTabTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    /**
     * Kept so tests can hand the running activity a new intent through controller.newIntent, as a
     * push would.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void setUp() {
        // Called before any activity starts, so the first screen's requests go to this server;
        // some tests later call setDown on TestEnv.server() to make requests fail.
        TestEnv.server();
        HomePickPresenter.pushJumpValue = ""; // a static: a push in an earlier test would stay
    }

    private void start() {
        // setup() runs create, start, post-create, resume and visible, so the views exist when
        // this returns, although server answers may not have arrived yet.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
    }

    private void startWithPages() {
        start();
        // The adapter wait comes first because page() casts and dereferences the adapter and would
        // throw before it is set; the picks page then has to hold its first 20 goods.
        TestEnv.waitFor(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        TestEnv.waitFor(() -> goods(0).size() == 20);
    }

    private View page(int i) {
        // getView() is null until that fragment's view exists, which goods() checks before going
        // further.
        return ((FragmentPagerAdapter) IndexHomeNewFragment.viewPager.getAdapter()).getItem(i).getView();
    }

    private RecyclerView list(int i) {
        return (RecyclerView) page(i).findViewById(R.id.swipe_target);
    }

    private List<GoodsBean> goods(int i) {
        // page(i) is checked first because list(i) would dereference a null view; a missing
        // adapter also yields the empty list, so a size check in waitFor is false rather than
        // throwing.
        GoodsListAdapter adapter = page(i) == null ? null : (GoodsListAdapter) list(i).getAdapter();
        return adapter == null ? Collections.<GoodsBean>emptyList() : adapter.getData();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // time, which lets delayed hides and animations finish.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(View v, int action, float y) {
        // Idling 20 ms first runs the work the previous event posted and moves the clock on, so
        // consecutive events are 20 ms apart; x stays at 100 and only y changes, so y going from
        // 400 to 50 is an upward finger drag.
        idle(20);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    @Test
    public void showsHotWordPicksAndOneTabPerCategory() {
        startWithPages();
        assertEquals("连衣裙", ((TextView) view(R.id.tv_index_home_search_recommend)).getText().toString());
        // The custom tab view's first child is the strip holding one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) view(R.id.index_home_custom_tab)).getChildAt(0);
        String[] titles = {"精选", "女装", "男装", "美食", "美妆", "居家", "数码"};
        // The count is checked before the loop, so a missing tab fails here and not as a null from
        // getChildAt.
        assertEquals(titles.length, strip.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void picksAndCategoryPageShowServerGoods() {
        startWithPages();
        assertEquals("10001", goods(0).get(0).getId());
        // Selecting page 1 makes its fragment load; the condition also needs a laid-out row, so
        // the title view read below exists.
        IndexHomeNewFragment.viewPager.setCurrentItem(1);
        TestEnv.waitFor(() -> goods(1).size() == 6 && list(1).getChildCount() > 0);
        TextView title = (TextView) list(1).getChildAt(0).findViewById(R.id.tv_goods_title);
        // Compares the bound row with the adapter's own data, so this checks binding rather than a
        // fixed title.
        assertEquals(goods(1).get(0).getTitle(), title.getText().toString());
        assertEquals("10001", goods(1).get(0).getId());
    }

    @Test
    public void scrollingShowsFloatNumberAndToTopWorks() {
        startWithPages();
        RecyclerView list = list(0);
        // An upward drag of 350 px in two moves goes past the first screen, so the float button
        // shows the current position (above 1) and the total of 37.
        touch(list, MotionEvent.ACTION_DOWN, 400);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_MOVE, 50);
        assertEquals(View.VISIBLE, view(R.id.relative_float_btn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linear_float_btn_num).getVisibility());
        assertTrue(Integer.parseInt(((TextView) view(R.id.tv_float_btn_num_current)).getText().toString()) > 1);
        assertEquals("37", ((TextView) view(R.id.tv_float_btn_num_total)).getText().toString());
        // Holding still for 500 ms before lifting keeps the release from counting as a fling, so
        // the list stays where it is.
        idle(500);
        touch(list, MotionEvent.ACTION_UP, 50);
        // After 3 s of idling, the float button has switched from the number view to the to-top
        // view.
        idle(3000);
        assertEquals(View.VISIBLE, view(R.id.linear_float_btn_to_top).getVisibility());
        view(R.id.linear_float_btn_to_top).performClick();
        idle(100);
        // canScrollVertically(-1) is false only when the list is at its top, where the float
        // button is hidden.
        assertFalse(list.canScrollVertically(-1));
        assertEquals(View.GONE, view(R.id.relative_float_btn).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsPicks() {
        startWithPages();
        // Scrolling to position 19, the last of the first 20, loads the next batch, which brings
        // the list to the 37 the float counter shows as its total.
        list(0).scrollToPosition(19);
        TestEnv.waitFor(() -> goods(0).size() == 37);
        list(0).scrollToPosition(0);
        idle(100);
        View swipe = page(0).findViewById(R.id.swipeToLoadLayout);
        // The finger goes down at y 50 and is released at y 400, a pull of 350 px down from the
        // top of the list.
        touch(swipe, MotionEvent.ACTION_DOWN, 50);
        touch(swipe, MotionEvent.ACTION_MOVE, 120);
        touch(swipe, MotionEvent.ACTION_UP, 400);
        // The refresh loads the first batch again, so the size drops from 37 back to 20.
        TestEnv.waitFor(() -> goods(0).size() == 20);
    }

    @Test
    public void sortChangeReordersCategoryGoods() {
        startWithPages();
        IndexHomeNewFragment.viewPager.setCurrentItem(1);
        TestEnv.waitFor(() -> goods(1).size() == 6);
        ((ViewGroup) page(1).findViewById(R.id.order_view_today_category)).getChildAt(2).performClick();
        // The count is 6 both before and after the sort click, so the wait also needs the first
        // price to be 29.9, which is true only in the new order.
        TestEnv.waitFor(() -> goods(1).size() == 6 && goods(1).get(0).getPrice() == 29.9);
        for (int i = 1; i < 6; i++) {
            // Each neighbouring pair must be non-decreasing, which is ascending price order.
            assertTrue(goods(1).get(i - 1).getPrice() <= goods(1).get(i).getPrice());
        }
    }

    @Test
    public void popGridSwitchesPageAndBackKeyClosesIt() {
        startWithPages();
        View pop = view(R.id.index_home_category_pop_base);
        view(R.id.linear_index_home_category_pick_open).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        GridView grid = (GridView) view(R.id.index_home_grid_pop_category);
        // The grid holds seven cells, one per tab in the strip.
        assertEquals(7, grid.getAdapter().getCount());
        // performItemClick needs a row view, so one is built from the adapter for position 3; the
        // id passed is the position.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        // One second of idling lets the pop's hide and the page switch finish.
        idle(1000);
        assertEquals(3, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, pop.getVisibility());
        view(R.id.linear_index_home_category_pick_open).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        // true means the back key was consumed: with the pop open it closes the pop, and the
        // activity is not finishing.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(1000);
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** A type 13 push while the error view shows (no pages yet) leads the picks once they come. */
    @Test
    public void serverDownShowsErrorAndReloadRecoversWithPushedGoodsFirst() {
        // Set down before start(), so the first home request fails and the error view shows while
        // there are no pages.
        TestEnv.server().setDown(true);
        start();
        View error = view(R.id.linear_net_error_reload);
        TestEnv.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // Delivered while the error view shows; the pushed goods must still come first once the
        // picks arrive.
        controller.newIntent(push("{\"type\":13,\"url\":\"10030\"}"));
        // The server is brought back before the reload click, or the reload would fail as well.
        TestEnv.server().setDown(false);
        error.findViewById(R.id.btn_net_error_reload).performClick();
        TestEnv.waitFor(() -> IndexHomeNewFragment.viewPager.getAdapter() != null && goods(0).size() == 20);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("10030", goods(0).get(0).getId());
    }

    private Intent push(String bean) {
        // Needs activity as context, so start() must run first; the bean is parsed from JSON by
        // Gson, the way the push tests below build types 6 and 13.
        return new Intent(activity, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", new Gson().fromJson(bean, IntentDataBean.class));
    }

    @Test
    public void pushOpensUrlOrPutsPushedGoodsFirst() {
        startWithPages();
        // Type 6 makes the activity start an ACTION_VIEW intent whose data is the url.
        controller.newIntent(push("{\"type\":6,\"url\":\"http://m.shopping.example/sale\"}"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://m.shopping.example/sale", opened.getDataString());
        // Type 13 with a goods id moves that goods to the head of the picks, and the list still
        // holds 20.
        controller.newIntent(push("{\"type\":13,\"url\":\"10030\"}"));
        TestEnv.waitFor(() -> "10030".equals(goods(0).get(0).getId()));
        assertEquals(20, goods(0).size());
    }
}
