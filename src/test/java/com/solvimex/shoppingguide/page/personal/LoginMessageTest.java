/*
 * Checks the login screen and the message list as reached from the home tab's message and sign
 * buttons. open() clicks a home button, asserts which activity the recorded intent targets and
 * builds that activity from the intent, so each test follows real navigation. type() fills account
 * and password and clicks login, and the toasts the app shows are read through ShadowToast. The
 * message test keeps the home controller so it can stop and restart the activity, after which the
 * home dot must be gone.
 */
package com.solvimex.shoppingguide.page.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.TestEnv;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;
import com.solvimex.shoppingguide.page.personal.login.UserLoginActivity;
import com.solvimex.shoppingguide.page.personal.msg.MessageActivity;
import com.solvimex.shoppingguide.page.point.SignInActivity;
import com.solvimex.shoppingguide.util.common.LoginUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sign-in screen and messages, started from the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LoginMessageTest {

    @Rule
    public final TestRule settle = TestEnv.settle();

    private IndexActivity home;

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /** Taps a home button and builds the activity it started. */
    private Activity open(int buttonId, Class<? extends Activity> expected) {
        // home must already be built; every test assigns it before calling open.
        home.findViewById(buttonId).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The same button can lead to different screens: the message button opens login when
        // signed out and MessageActivity when signed in.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity a, String account, String password) {
        ((EditText) a.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) a.findViewById(R.id.edt_login_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signedOutMessageButtonOpensSignIn() {
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        open(R.id.linear_index_home_msg_base, UserLoginActivity.class);
    }

    @Test
    public void emptyPasswordAndWrongPasswordAreRefused() {
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Activity login = open(R.id.relative_index_home_sign_base, UserLoginActivity.class);
        type(login, "demo", "");
        // Checked without waiting, so the empty password is refused on the click itself.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, "demo", "000000");
        // A wrong password is refused only after the server answers, so this toast is awaited.
        TestEnv.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither logged in nor finishing, so the login screen stays open for another try.
        assertFalse(LoginUtil.isLoggedIn(login) || login.isFinishing());
    }

    @Test
    public void goodAccountSignsInThenHomeOpensMessagesAndSignIn() {
        home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Activity login = open(R.id.linear_index_home_msg_base, UserLoginActivity.class);
        type(login, "demo", "123456");
        // The login screen finishes itself once the login succeeds.
        TestEnv.waitFor(login::isFinishing);
        assertEquals("1001", LoginUtil.getUserId());
        assertEquals("小明", LoginUtil.getUserName(login));
        // Once signed in, the message button opens messages and the sign button opens sign-in.
        open(R.id.linear_index_home_msg_base, MessageActivity.class);
        open(R.id.relative_index_home_sign_base, SignInActivity.class);
    }

    @Test
    public void messageListShowsMessagesAndClearsHomeDot() {
        TestEnv.login("1001", "小明");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        home = controller.get();
        View dot = home.findViewById(R.id.v_index_home_msg_point);
        // The dot has to be visible first, so clearing it later shows a real change.
        TestEnv.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        Activity msg = open(R.id.linear_index_home_msg_base, MessageActivity.class);
        ListView list = (ListView) msg.findViewById(R.id.list_message);
        // Waits until four rows are laid out, so getChildAt(0) is the first message.
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
        View first = list.getChildAt(0);
        assertEquals("签到提醒", ((TextView) first.findViewById(R.id.tv_message_title)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tv_message_content)).getText().length() > 0);
        // back on the home tab, the dot is checked again
        controller.pause().stop().restart().resume();
        TestEnv.waitFor(() -> dot.getVisibility() == View.GONE);
    }
}
