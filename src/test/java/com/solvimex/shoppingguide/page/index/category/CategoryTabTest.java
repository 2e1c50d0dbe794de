/*
 * Tests the category tab inside IndexActivity. It covers the loading state, the level-1 vertical
 * tab list kept in step with a vertical pager of level-2 grids, the tab-list weight that depends
 * on category images, and the search box fed from IndexHomePresenter's hot words. It also covers
 * the error and reload path and dropping an answer that arrives after the views are destroyed.
 * setUp builds a fresh activity per test. openTab must run before the other helpers, because it
 * fills root, tabs and pager, which stay null until then.
 */
package com.solvimex.shoppingguide.page.index.category;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.solvimex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout.TabItemView;
import com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.solvimex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.solvimex.shoppingguide.page.search.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubserver.StubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private View root;
    private VerticalTabLayout tabs;
    private DummyViewPager pager;

    @Before
    public void setUp() {
        TestEnv.server();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
    }

    /** Shows the category tab without idling the looper, so no answer has arrived yet. */
    private void openTab() {
        // executePendingTransactions attaches the fragment and builds its view at once. The looper
        // is not idled, so the categories request is still unanswered and the loading state is
        // observable.
        activity.showTab(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexCategoryPro2Fg) {
                // If several fragments matched, the last one would win; only one category fragment
                // is expected.
                root = f.getView();
            }
        }
        tabs = (VerticalTabLayout) root.findViewById(R.id.tab_layout_category_level1);
        pager = (DummyViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    private Object firstLevel2(int position) {
        // The pager's adapter returns the page fragment for that position. The first item of its
        // level-2 grid is the page's first category name.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return ((GridView) page.getView().findViewById(R.id.grid_category_level2))
                .getAdapter().getItem(0);
    }

    @Test
    public void showsLoadingThenTabsAndFirstPage() {
        openTab();
        assertEquals(View.VISIBLE, visibility(R.id.linear_loading));
        assertEquals(View.INVISIBLE, visibility(R.id.linear_category_base));
        // Six is the number of level-1 categories the server returns. The pager must also have
        // built at least one page before the first-page checks.
        TestEnv.waitFor(() -> tabs.getTabCount() == 6 && pager.getChildCount() > 0);
        assertEquals(View.GONE, visibility(R.id.linear_loading));
        assertEquals(View.VISIBLE, visibility(R.id.linear_category_base));
        assertEquals("女装", ((TabItemView) tabs.getTabAt(0)).getName());
        assertTrue(tabs.getTabAt(0).isChecked());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("连衣裙", firstLevel2(0));
    }

    @Test
    public void tabTapShowsPageAndSwipeSelectsTab() {
        openTab();
        TestEnv.waitFor(() -> tabs.getTabCount() == 6);
        // A tap moves the pager at once, so the position is asserted without waiting. The grid's
        // content arrives later and needs the wait.
        tabs.getTabAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        TestEnv.waitFor(() -> firstLevel2(2) != null);
        assertEquals("坚果", firstLevel2(2));
        // The link also runs the other way: moving the pager selects and checks tab 4 and unchecks
        // the tab that was selected before.
        pager.setCurrentItem(4);
        assertEquals(4, tabs.getSelectedTabPosition());
        assertTrue(tabs.getTabAt(4).isChecked() && !tabs.getTabAt(2).isChecked());
    }

    @Test
    public void tabsTake30PercentWithImagesElse25() {
        openTab();
        TestEnv.waitFor(() -> tabs.getTabCount() == 6);
        // With the server's categories the tab list takes weight 0.3 and the pager 0.7, so the two
        // add up to 1.
        assertEquals(0.3f, ((LinearLayout.LayoutParams) tabs.getLayoutParams()).weight, 0.001);
        assertEquals(0.7f, ((LinearLayout.LayoutParams) pager.getLayoutParams()).weight, 0.001);
        List<CategoryLevel1> plain = new Gson().fromJson("[{\"name\":\"女装\",\"image\":\"\"}]",
                new TypeToken<List<CategoryLevel1>>() {}.getType());
        // showCategories is static and is called directly with one category whose image is empty.
        // The list is rebuilt from what it is given, so one tab is left and the weight becomes
        // 0.25.
        IndexCategoryPro2Fg.showCategories(plain);
        assertEquals(0.25f, ((LinearLayout.LayoutParams) tabs.getLayoutParams()).weight, 0.001);
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void searchBoxShowsHotWordAndOpensSearch() {
        // The home tab's presenter fills the hot words after the activity starts. The wait makes
        // sure the first hot word exists before the category tab reads it.
        TestEnv.waitFor(() -> !IndexHomePresenter.hotSearchList.isEmpty());
        openTab();
        TextView box = (TextView) root.findViewById(R.id.tv_search_keyword);
        assertEquals("连衣裙", box.getText().toString());
        root.findViewById(R.id.linear_title_search_bac).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // Starts the search activity from the captured intent to prove the keyword travels as an
        // extra and lands in the search field.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("连衣裙", ((TextView) search.findViewById(R.id.edt_search_keyword)).getText().toString());

        // Leaving for home and coming back makes the tab show again. With the hot words cleared in
        // between, the box falls back to its default text and the started intent carries no
        // keyword extra.
        activity.showTab(0);
        activity.getSupportFragmentManager().executePendingTransactions();
        IndexHomePresenter.hotSearchList.clear();
        openTab();
        assertEquals("搜索", box.getText().toString());
        root.findViewById(R.id.linear_title_search_bac).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity()
                .getStringExtra(SearchActivity.EXTRA_KEYWORD));
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() {
        // With the server down before the tab opens, the first request fails, so the error layout
        // replaces the loading one.
        TestEnv.server().setDown(true);
        openTab();
        TestEnv.waitFor(() -> visibility(R.id.linear_net_error_reload) == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.linear_loading));
        TestEnv.server().setDown(false);
        root.findViewById(R.id.btn_net_error_reload).performClick();
        // The click hides the error layout at once, before the new answer comes back.
        assertEquals(View.GONE, visibility(R.id.linear_net_error_reload));
        TestEnv.waitFor(() -> tabs.getTabCount() == 6);
        assertEquals(View.VISIBLE, visibility(R.id.linear_category_base));
    }

    /** The categories' answer that comes after the tab's view is gone is dropped, not run on the unbound views. */
    @Test
    public void answerAfterTheViewIsGoneIsDropped() throws Exception {
        StubApiServer server = TestEnv.server();
        // Opening and destroying both happen inside the lock, so the request has been sent but its
        // answer can only come after the views are gone.
        synchronized (server) { // the stand-in answers once this is released
            openTab();
            controller.pause().stop().destroy();
        }
        // Twenty-five rounds of idling with 20 ms sleeps, about half a second, give the released
        // answer time to arrive and have its main-thread work run.
        for (int i = 0; i < 25; i++) {
            shadowOf(activity.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // No entry under the ShoppingGuide tag may mention IndexCategoryProFragment. Such an entry
        // is what this test treats as the late answer having reached the destroyed fragment.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("ShoppingGuide")) {
            assertFalse(log.msg, log.msg.contains("IndexCategoryProFragment"));
        }
    }
}
