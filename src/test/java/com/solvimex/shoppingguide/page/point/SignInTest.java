/*
 * Checks daily sign-in as one flow: the home tab shows not signed, its sign button opens
 * SignInActivity, one sign-in succeeds and updates the points, a second try is refused, and after
 * IndexActivity restarts its signed view shows. setUp logs user 1001 in before each test, because
 * a signed-out sign button leads to the login screen instead. text() reads a TextView's text by id
 * in any activity.
 */
package com.solvimex.shoppingguide.page.point;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in from the home tab's sign button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SignInTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login("1001", "小明");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInOnceThenAlreadySignedAndHomeShowsSigned() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity home = controller.get();
        View signed = home.findViewById(R.id.linear_index_home_sign_base);
        // Of the two home views, the not-signed one shows and the signed one is hidden before
        // signing in.
        TestEnv.waitFor(() -> home.findViewById(R.id.linear_index_home_not_sign_base).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, signed.getVisibility());
        home.findViewById(R.id.relative_index_home_sign_base).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Paused and stopped as the sign screen covers it, so the later restart and resume make
        // home read the sign state again.
        controller.pause().stop();
        Activity sign = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        // Sign state, streak and points arrive from the server, so the state text is awaited
        // before the other checks.
        TestEnv.waitFor(() -> "今日未签到".equals(text(sign, R.id.tv_sign_state)));
        assertEquals("已连续签到 3 天", text(sign, R.id.tv_sign_days));
        sign.findViewById(R.id.btn_sign_in).performClick();
        TestEnv.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今日已签到", text(sign, R.id.tv_sign_state));
        // After a successful sign-in the points read 1290.
        assertEquals("我的积分 1290", text(sign, R.id.tv_sign_points));
        sign.findViewById(R.id.btn_sign_in).performClick();
        // A second click is refused with a different toast.
        TestEnv.waitFor(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        sign.finish();
        // back on the home tab, it reads the sign state again
        controller.restart().resume();
        TestEnv.waitFor(() -> signed.getVisibility() == View.VISIBLE);
    }
}
