/*
 * Checks the gather goods activity that the 9.9 tab's navigation row opens. setUp builds
 * IndexActivity, shows the 9.9 tab through NineTabTest.nineTab, clicks the first navigation entry
 * once both rows are laid out, and keeps the intent Robolectric recorded. Each test builds
 * NineGatherGoodsListActivity from that intent, so the page gets exactly the extras the tab puts
 * in. goods() reads the page's RecyclerView adapter, and NineTabTest.ids turns its data into a
 * comma list.
 */
package com.solvimex.shoppingguide.page.index.nine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gather goods page as the 9.9 tab's navigation row starts it. */
@RunWith(RobolectricTestRunner.class)
public class NineGatherGoodsListActivityTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    /**
     * The intent captured in setUp; if the click started nothing it is null and every test fails
     * at its first use.
     */
    private Intent intent;

    @Before
    public void setUp() {
        TestEnv.server();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        IndexNineNewFragment tab = NineTabTest.nineTab(index);
        // Navigation rows come from a server answer, so the click waits until both rows exist.
        TestEnv.waitFor(() -> tab.getNavigationRecycler().getChildCount() == 2);
        tab.getNavigationRecycler().getChildAt(0).performClick();
        intent = shadowOf(index).getNextStartedActivity();
    }

    private NineGatherGoodsListActivity start() {
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    private GoodsListAdapter goods(NineGatherGoodsListActivity page) {
        return (GoodsListAdapter) page.getRecyclerView().getAdapter();
    }

    @Test
    public void navigationEntryOpensGatherPageWithTitleAndGoods() {
        // Confirms the entry targets this activity before building it from the intent.
        assertEquals(NineGatherGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        NineGatherGoodsListActivity page = start();
        assertEquals("爆款9.9", ((TextView) page.findViewById(R.id.tv_goods_list_title)).getText().toString());
        TestEnv.waitFor(() -> goods(page).getItemCount() == 4);
        // Ids are joined in adapter order, so this also checks the order of the four goods.
        assertEquals("10031,10035,10037,10038", NineTabTest.ids(goods(page)));
        // The loading view is hidden once the goods have arrived.
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());
    }

    @Test
    public void backButtonClosesIt() {
        NineGatherGoodsListActivity page = start();
        page.findViewById(R.id.linear_left_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void errorViewWithServerDownAndReloadRecovers() {
        // Set down before the page starts, so its first request fails and the error view shows.
        TestEnv.server().setDown(true);
        NineGatherGoodsListActivity page = start();
        TestEnv.waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        // The server is back up before the reload click, so the reload can succeed.
        TestEnv.server().setDown(false);
        page.getErrorReloadButton().performClick();
        TestEnv.waitFor(() -> goods(page).getItemCount() == 4);
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
    }
}
