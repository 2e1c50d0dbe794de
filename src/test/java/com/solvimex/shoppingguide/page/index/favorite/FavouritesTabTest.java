/*
 * Tests the favourites tab. Signed in, it lists a user's favourites with total and expired counts.
 * Manage mode selects either the expired goods or all goods and deletes them, and scrolling to the
 * end loads further pages. Signed out, it opens sign-in on its own and again from its button. With
 * the server down it shows an error that reload clears. open builds a fresh activity and shows tab
 * 4 each time. Tests call TestEnv.login before open, so the tab's first request is made as that
 * user.
 */
package com.solvimex.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.page.personal.login.UserLoginActivity;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** The favourites tab of IndexActivity (showTab(4)) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTabTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    private IndexActivity activity;
    private IndexCollectFragment tab;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private void open() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(4);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The tab is found by its container tag, built as index_tab plus the tab number.
        tab = (IndexCollectFragment) activity.getSupportFragmentManager().findFragmentByTag("index_tab_4");
    }

    private GoodsListAdapter adapter() {
        return (GoodsListAdapter) tab.getGoodsListView().getAdapter();
    }

    private String ids() {
        return adapter().getData().stream().map(GoodsBean::getId).collect(Collectors.joining(","));
    }

    private void openSignedIn() {
        // User 1001 has seven favourites in the server data, three of them expired; the later
        // checks rely on these counts.
        TestEnv.login("1001", "小明");
        open();
        TestEnv.waitFor(() -> adapter().getItemCount() == 7);
    }

    @Test
    public void listsFavouritesWithCounts() {
        openSignedIn();
        assertEquals("10003,10005,10011,10012,10020,10026,10033", ids());
        assertEquals("7", tab.getCollectAllNum().getText().toString());
        assertEquals("3", tab.getInvalidNumView().getText().toString());
        assertEquals(View.GONE, tab.getNotLoginLayout().getVisibility());
        assertEquals(View.GONE, tab.getLoadingLayout().getVisibility());
        assertEquals(View.GONE, tab.getCollectDeleteLayout().getVisibility());
    }

    @Test
    public void manageSelectExpiredAndDelete() {
        openSignedIn();
        tab.getCollectManageLayout().performClick();
        assertEquals("完成", tab.getCollectManageView().getText().toString());
        assertEquals(View.VISIBLE, tab.getInvalidCbxLayout().getVisibility());
        assertEquals(View.VISIBLE, tab.getCollectDeleteLayout().getVisibility());
        // Deleting with nothing selected only shows a prompt toast and leaves the list unchanged.
        tab.getCollectDeleteLayout().performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        // The expired checkbox selects exactly the expired ids. Deleting them takes the total from
        // 7 to 4 and the expired count from 3 to 0.
        tab.getInvalidCbxLayout().performClick();
        assertEquals("10005,10011,10020", String.join(",", adapter().getSelectedIds()));
        tab.getCollectDeleteLayout().performClick();
        TestEnv.waitFor(() -> adapter().getItemCount() == 4);
        assertEquals("10003,10012,10026,10033", ids());
        assertEquals("4", tab.getCollectAllNum().getText().toString());
        assertEquals("0", tab.getInvalidNumView().getText().toString());
        // A second click on manage leaves the mode: the label returns and the delete bar hides.
        tab.getCollectManageLayout().performClick();
        assertEquals("管理", tab.getCollectManageView().getText().toString());
        assertEquals(View.GONE, tab.getCollectDeleteLayout().getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsEveryPageThenDeleteAllEmptiesIt() {
        // User 1003 has 25 favourites. The first page brings 20, and scrolling to row 19, the last
        // one loaded, must fetch the remaining 5.
        TestEnv.login("1003", "小刚");
        open();
        TestEnv.waitFor(() -> adapter().getItemCount() == 20);
        tab.getGoodsListView().scrollToPosition(19);
        TestEnv.waitFor(() -> adapter().getItemCount() == 25);
        tab.getCollectManageLayout().performClick();
        // Select-all must cover the rows of both pages, 25 in all.
        tab.getAllCbxLayout().performClick();
        assertEquals(25, adapter().getSelectedIds().size());
        tab.getCollectDeleteLayout().performClick();
        // The total text reaching "0" marks the delete answer as handled; the list must then be
        // empty too.
        TestEnv.waitFor(() -> "0".equals(tab.getCollectAllNum().getText().toString()));
        assertEquals(0, adapter().getItemCount());
    }

    @Test
    public void signedOutOpensSignInAndShowsNotSignedIn() {
        open();
        TestEnv.waitFor(() -> tab.getNotLoginLayout().getVisibility() == View.VISIBLE);
        // Opening while signed out starts sign-in once by itself. The null that follows proves it
        // was not started a second time.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The button on the not-signed-in layout must start sign-in again.
        tab.getNotLoginLayout().findViewById(com.dataoke.shoppingguide.app1249343.R.id.btn_to_login).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void errorViewAndReload() {
        TestEnv.login("1001", "小明");
        // The server is taken down before the tab opens, so the very first favourites request
        // fails.
        TestEnv.server().setDown(true);
        open();
        TestEnv.waitFor(() -> tab.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.getLoadingLayout().getVisibility());
        TestEnv.server().setDown(false);
        tab.getErrorReloadButton().performClick();
        // After reload, the seven rows come back and the error layout is hidden.
        TestEnv.waitFor(() -> adapter().getItemCount() == 7);
        assertEquals(View.GONE, tab.getErrorReloadLayout().getVisibility());
    }
}
