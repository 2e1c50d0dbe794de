/*
 * Checks SearchActivity when it is started with a keyword extra: a blank keyword is refused with a
 * toast, and a real keyword fills the result list with goods whose titles contain it. The adapter
 * is read once and kept, so the checks rely on the activity using that same adapter for every
 * search.
 */
package com.solvimex.shoppingguide.page.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.ui.adapter.GoodsListAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @Test
    public void searchListsMatchingGoodsAndRefusesEmptyKeyword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.EXTRA_KEYWORD, "连衣裙");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent)
                .setup().get();
        EditText keyword = (EditText) activity.findViewById(R.id.edt_search_keyword);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_search_result);
        final GoodsListAdapter adapter = (GoodsListAdapter) list.getAdapter();

        // A single space is refused like an empty keyword, and the toast is checked without
        // waiting.
        keyword.setText(" ");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        keyword.setText("外套");
        activity.findViewById(R.id.btn_search).performClick();
        // Waits for any result at all, then requires at least two.
        TestEnv.waitFor(() -> adapter.getItemCount() > 0);
        assertTrue(adapter.getItemCount() >= 2);
        for (GoodsBean goods : adapter.getData()) {
            // The title is the assertion message, so a failing goods shows which title lacks the
            // keyword.
            assertTrue(goods.getTitle(), goods.getTitle().contains("外套"));
        }
    }
}
