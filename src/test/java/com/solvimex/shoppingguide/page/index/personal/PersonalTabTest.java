/*
 * Checks the personal tab of IndexActivity, signed out and signed in, with users set up by
 * TestEnv.login and data from the server. open() builds the activity, shows tab 5, flushes
 * fragment transactions, finds the fragment by its index_tab_5 tag and waits for the four tools
 * grid entries, so every test starts with the tab bound. next() pops the next started activity's
 * class name, so sign-in redirects and navigation are compared by class. The log-out test stops
 * and restarts IndexActivity around the settings screen so the tab reads the login state again.
 */
package com.solvimex.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.page.personal.login.UserLoginActivity;
import com.solvimex.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.solvimex.shoppingguide.page.point.SignInActivity;
import com.solvimex.shoppingguide.util.common.LoginUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The personal tab of IndexActivity (showTab(5)) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    /**
     * Kept so the log-out test can pause, stop, restart and resume the same activity.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexPersonalCenterFragment tab;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private void open() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.showTab(5);
        activity.getSupportFragmentManager().executePendingTransactions();
        // If no fragment has this tag, tab is null and the waitFor condition below throws.
        tab = (IndexPersonalCenterFragment) activity.getSupportFragmentManager().findFragmentByTag("index_tab_5");
        TestEnv.waitFor(() -> tab.getToolsGrid().getCount() == 4);
    }

    private static String titles(GridView grid) {
        StringBuilder s = new StringBuilder();
        // Joins each adapter item's toString with commas and no comma before the first, over the
        // first getCount() items.
        for (int i = 0; i < grid.getCount(); i++) {
            s.append(i == 0 ? "" : ",").append(grid.getAdapter().getItem(i));
        }
        return s.toString();
    }

    private String next() {
        Intent i = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so comparing a class name against it fails the assertion
        // rather than throwing.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void signedOutInvitesToSignIn() {
        open();
        assertEquals("登录/注册", tab.getLoginRegisterText().getText().toString());
        // Signed out, the points block is hidden and the not-signed reminder shows.
        assertEquals(View.GONE, tab.getPointInfoLayout().getVisibility());
        assertEquals(View.VISIBLE, tab.getNotSignRemindLayout().getVisibility());
        // When signed out, both the name text and the sign button lead to the login screen.
        tab.getLoginRegisterText().performClick();
        assertEquals(UserLoginActivity.class.getName(), next());
        tab.getSignBase().performClick();
        assertEquals(UserLoginActivity.class.getName(), next());
    }

    @Test
    public void signedInShowsNamePointsSignStateAndGrids() {
        TestEnv.login("1001", "小明");
        open();
        // Points, two activity entries and a shown reminder are awaited together, so no assertion
        // runs on a partly filled tab.
        TestEnv.waitFor(() -> "1280".equals(tab.getPointNumText().getText().toString())
                && tab.getActivityGrid().getCount() == 2 && tab.getNotSignRemindLayout().isShown());
        assertEquals("小明", tab.getLoginRegisterText().getText().toString());
        assertEquals("12.50", tab.getEstimateMonthText().getText().toString());
        assertEquals("1.20", tab.getEstimateTodayText().getText().toString());
        assertEquals("签到", tab.getSignRemindText().getText().toString());
        assertEquals(View.VISIBLE, tab.getNotSignRemindLayout().getVisibility());
        assertEquals("我的订单,我的足迹,积分商城", titles(tab.getTkToolsGrid()));
        assertEquals("新手教程,常见问题,联系客服,意见反馈", titles(tab.getToolsGrid()));
        assertEquals("邀请好友赚积分,每日签到领红包", titles(tab.getActivityGrid()));
        assertEquals(View.VISIBLE, tab.getConfigActBase().getVisibility());
        tab.getSignBase().performClick();
        assertEquals(SignInActivity.class.getName(), next());
        tab.getCollectLayout().performClick();
        // The collect layout switches the bottom bar to tab 4 instead of starting an activity.
        assertEquals(4, activity.getCurrentTab());
    }

    @Test
    public void signedTodayHidesTheReminder() {
        TestEnv.login("1002", "小红");
        open();
        // For user 1002 the sign text reaches the signed state, and the reminder is gone.
        TestEnv.waitFor(() -> "已签到".equals(tab.getSignRemindText().getText().toString()));
        assertEquals(View.GONE, tab.getNotSignRemindLayout().getVisibility());
        assertEquals("小红", tab.getLoginRegisterText().getText().toString());
    }

    @Test
    public void logOutInSettingsReturnsTheTabToSignedOut() {
        TestEnv.login("1001", "小明");
        open();
        TestEnv.waitFor(() -> tab.getPointInfoLayout().getVisibility() == View.VISIBLE);
        tab.getView().findViewById(R.id.linear_personal_to_setting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSettingNewActivity.class.getName(), started.getComponent().getClassName());
        // Paused and stopped as if covered by settings, so the later restart and resume make the
        // tab read the login state again.
        controller.pause().stop();
        UserSettingNewActivity settings = Robolectric.buildActivity(UserSettingNewActivity.class, started)
                .setup().get();
        settings.findViewById(R.id.btn_setting_logout).performClick();
        // Log-out clears the login and finishes the settings screen.
        assertFalse(LoginUtil.isLoggedIn(activity));
        assertEquals(true, settings.isFinishing());
        controller.restart().resume();
        // After the restart the tab falls back to the signed-out text, and the points block is
        // hidden.
        TestEnv.waitFor(() -> "登录/注册".equals(tab.getLoginRegisterText().getText().toString()));
        assertEquals(View.GONE, tab.getPointInfoLayout().getVisibility());
    }

    @Test
    public void scrollingFadesTheTitleIn() {
        open();
        View title = tab.getView().findViewById(R.id.linear_personal_title_base);
        ViewGroup scroll = (ViewGroup) tab.getView().findViewById(R.id.scroll_personal);
        // all sections loaded and laid out: the page scrolls further than the 150 dp fade distance
        TestEnv.waitFor(() -> scroll.getChildAt(0).getHeight() - scroll.getHeight() > 150);
        // The expected alpha is scrollY over 150, capped at 1: 75 gives 0.5, 400 gives 1, and back
        // at 0 it gives 0.
        assertEquals(0f, title.getAlpha(), 0.01f);
        scroll.scrollTo(0, 75);
        assertEquals(0.5f, title.getAlpha(), 0.01f);
        scroll.scrollTo(0, 400);
        assertEquals(1f, title.getAlpha(), 0.01f);
        scroll.scrollTo(0, 0);
        assertEquals(0f, title.getAlpha(), 0.01f);
    }
}
