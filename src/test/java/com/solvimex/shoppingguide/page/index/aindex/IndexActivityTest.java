/*
 * Drives IndexActivity's six bottom tabs: starting on home, tapping each label, the back key on
 * another tab, a push intent delivered through newIntent, and the release of views that tab
 * fragments hold in static fields on destroy. tabs collects the fragments placed in
 * index_container, and shown picks the visible one while failing if two are visible. Every check
 * of a switch therefore also proves the previous tab was hidden. Switches do not complete within
 * the click, so TestEnv.waitFor polls until the expected fragment shows.
 */
package com.solvimex.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.aapush.bean.IntentDataBean;
import com.solvimex.shoppingguide.aapush.util.PushGsonUtil;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.solvimex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.solvimex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.solvimex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.solvimex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.solvimex.shoppingguide.page.index.personal.IndexPersonalCenterFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    /**
     * TABS and TAB_IDS are parallel arrays. Index i pairs tab i's fragment class with its label
     * view id, and i is also the value getCurrentTab must report.
     */
    private static final Class<?>[] TABS = {IndexHomeNewFragment.class, IndexCategoryPro2Fg.class,
            IndexDdqNewFragment.class, IndexNineNewFragment.class, IndexCollectFragment.class,
            IndexPersonalCenterFragment.class};
    private static final int[] TAB_IDS = {R.id.tv_index_tab_0, R.id.tv_index_tab_1, R.id.tv_index_tab_2,
            R.id.tv_index_tab_3, R.id.tv_index_tab_4, R.id.tv_index_tab_5};

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private static List<Fragment> tabs(IndexActivity activity) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the tab container count, so fragments added elsewhere by
            // the activity or tabs are ignored.
            if (f.getId() == R.id.index_container) {
                tabs.add(f);
            }
        }
        return tabs;
    }

    /** The tab fragment shown in the container (at most one). */
    private static Fragment shown(IndexActivity activity) {
        Fragment visible = null;
        for (Fragment f : tabs(activity)) {
            if (f.isVisible()) {
                assertEquals("one tab shown at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void startsOnHomeAndEachBottomTabShowsItsFragment() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        final IndexActivity activity = controller.get();
        // The home fragment is not yet visible right after setup, hence the wait before the first
        // checks.
        TestEnv.waitFor(() -> shown(activity) != null);
        assertEquals(0, activity.getCurrentTab());
        assertTrue(shown(activity) instanceof IndexHomeNewFragment);
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_index_tab_0)).getText().toString());
        for (int i = 0; i < TABS.length; i++) {
            final int tab = i;
            // The loop starts by clicking tab 0, which is already shown. This checks that a click
            // on the current tab keeps it.
            activity.findViewById(TAB_IDS[i]).performClick();
            // The copy into tab gives the lambda an effectively final index.
            TestEnv.waitFor(() -> TABS[tab].isInstance(shown(activity)));
            assertEquals(i, activity.getCurrentTab());
            assertTrue(activity.findViewById(TAB_IDS[i]).isSelected());
        }
        // back on another tab returns to home; tabs are kept, not re-created
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("index_tab_0");
        activity.findViewById(R.id.tv_index_tab_2).performClick();
        // Calls onKeyDown directly with a back key-down event, the path the activity's back
        // handling must take.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestEnv.waitFor(() -> shown(activity) == home);
        // All six fragments are still attached after visiting every tab. The activity not
        // finishing shows that back on a non-home tab was consumed instead of closing the app.
        assertEquals(6, tabs(activity).size());
        assertFalse(activity.isFinishing());
        // a push intent switches to the home tab
        activity.findViewById(R.id.tv_index_tab_3).performClick();
        TestEnv.waitFor(() -> shown(activity) instanceof IndexNineNewFragment);
        // The bean is built through the app's own PushGsonUtil so its fields are filled the way a
        // received push fills them.
        IntentDataBean bean = PushGsonUtil.fromJson("{\"type\":6,\"url\":\"http://m.shopping.example/a\"}",
                IntentDataBean.class);
        // newIntent hands the intent to the running activity. The same instance must react by
        // switching to the identical home fragment, not by a fresh start.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        TestEnv.waitFor(() -> shown(activity) == home);
        assertEquals(0, activity.getCurrentTab());
    }

    /** Destroying the activity lets go of the views that the home, rush and 9.9 tabs keep in static fields. */
    @Test
    public void destroyReleasesTheTabsStaticViews() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        final IndexActivity activity = controller.get();
        // Visits home, rush and 9.9 so each of those tabs has created the views it stores
        // statically before the activity is destroyed.
        for (final int tab : new int[]{0, 2, 3}) {
            activity.findViewById(TAB_IDS[tab]).performClick();
            TestEnv.waitFor(() -> TABS[tab].isInstance(shown(activity)));
        }
        // Goes through pause and stop before destroy, in lifecycle order, so release code tied to
        // any of those steps has run.
        controller.pause().stop().destroy();
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexHomeNewFragment.getFloatToTopBase());
        assertNull(IndexHomeNewFragment.getBannerBackground());
        assertNull(IndexDdqNewFragment.getFloatBtnRelativeLayout());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
        assertNull(IndexNineNewFragment.swipeToLoadLayout);
    }
}
