/*
 * Robolectric tests that check the visibility hooks of BaseFragment and BaseChildFragment by
 * counting calls in small subclasses. Each subclass records its loads and its onVisible and
 * onInvisible calls, and it counts a load only when the base class's visible and prepared flags
 * are both set. One test moves two pages through a ViewPager backed by a FragmentPagerAdapter. The
 * other adds, hides and shows a single tab with fragment transactions.
 */
package com.solvimex.shoppingguide.ui.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lazy load runs once a fragment is both prepared and visible, once per time it is shown. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentVisibilityTest {

    /** A pager page that, like HP/HC/DL, sets isPrepared in initEvents and then loads itself. */
    public static class Page extends BaseFragment {
        /**
         * The tests read these counters after each step: loads counts only the loadData calls made
         * while both flags were set, and shown and hidden count the base class's onVisible and
         * onInvisible callbacks.
         */
        int loads, shown, hidden;

        @Override
        protected void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A bare view gives the page content without a layout resource.
            mContentView = new View(inflater.getContext());
        }

        @Override
        protected void initEvents() {
            // isPrepared is set before the call, so a page that is already visible at this point
            // counts its load here, and a page not yet visible counts nothing.
            isPrepared = true;
            loadData();
        }

        @Override
        protected void loadData() {
            // Both flags gate the count, so a call made while the page is hidden or not yet
            // prepared leaves loads unchanged.
            if (isFragmentVisible && isPrepared) {
                loads++;
            }
        }

        @Override
        protected void onVisible() {
            shown++;
        }

        @Override
        protected void onInvisible() {
            hidden++;
        }
    }

    /** A tab that, like DQ/PC/NI, sets isPrepared in initData and then calls lazyLoad. */
    public static class Tab extends BaseChildFragment {
        int loads, shown, hidden;

        @Override
        protected void initView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            rootView = new View(inflater.getContext());
        }

        @Override
        protected void initData() {
            // The same order as Page.initEvents: mark the tab prepared first, so that this
            // lazyLoad call counts only if the tab is already visible.
            isPrepared = true;
            lazyLoad();
        }

        @Override
        protected void lazyLoad() {
            if (isVisibleToUser && isPrepared) {
                loads++;
            }
        }

        @Override
        protected void onVisible() {
            shown++;
        }

        @Override
        protected void onInvisible() {
            hidden++;
        }
    }

    /**
     * Runs the main looper's pending tasks, so posted fragment work has finished before the
     * counters are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagerPagesLoadOnceWhenSelected() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Page[] pages = {new Page(), new Page()};
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter adds its fragments into the container by the pager's id, so the
        // pager needs a real id before the adapter is set.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        idle();
        assertEquals(1, pages[0].loads);
        assertEquals(1, pages[0].shown);
        // With the default offscreen limit of one, page 1 is created next to page 0 but is not
        // shown, so it must not have loaded yet.
        assertEquals(0, pages[1].loads);
        // Passing false skips smooth scrolling, so the selection changes in one step before the
        // idle.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(1, pages[1].loads);
        assertEquals(1, pages[1].shown);
        assertEquals(1, pages[0].hidden);
        // Leaving page 0 fires onInvisible once and must not reload it, so its load count stays at
        // 1.
        assertEquals(1, pages[0].loads);
    }

    @Test
    public void tabLoadsOnFirstShowAndOnEachShowAfterHide() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab tab = new Tab();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        assertEquals(1, tab.shown);
        assertEquals(1, tab.loads);
        // Hiding fires onInvisible once, and showing again must fire onVisible and a second load,
        // unlike a pager page.
        activity.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertEquals(1, tab.hidden);
        activity.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        assertEquals(2, tab.shown);
        assertEquals(2, tab.loads);
    }
}
