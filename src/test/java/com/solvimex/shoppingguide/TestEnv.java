/*
 * Shares one stub API server across all tests in the JVM and routes the app's HTTP and HTTPS
 * traffic to it through proxy system properties. Every server() call re-applies those properties
 * and resets both the server and the sign state, so each test starts from the same state. The
 * looper helpers drive Robolectric's main looper by hand, either until a condition holds or for a
 * fixed time.
 */
package com.solvimex.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvimex.shoppingguide.data.local.SignStateStore;
import com.solvimex.shoppingguide.util.common.LoginUtil;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/** Test helpers: the stand-in API server (the app reaches it as its HTTP proxy), looper waits, sign-in. */
public final class TestEnv {

    /**
     * Created on the first server() call; this class never closes it.
     */
    private static StubApiServer server;

    private TestEnv() {
    }

    /** Starts the server once per JVM, points http(s).proxyHost/Port at it and resets it. Call it in @Before. */
    public static synchronized StubApiServer server() {
        if (server == null) {
            server = StubApiServer.start(0);
        }
        // Set again on every call, so any change a test made to these properties is undone.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        server.reset();
        SignStateStore.setState("-1"); // static: an earlier test's sign-in would show in the next one
        return server;
    }

    /** Idles the main looper until cond holds; fails after 5 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked after each idle, so one that already holds returns after a
        // single pass; otherwise it polls every 10 ms.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("condition not met within 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Rule for the screen tests: after each test, answers still in flight reach the app while it is alive, not the
     * next test's start.
     */
    public static TestRule settle() {
        return new ExternalResource() {
            @Override
            protected void after() {
                // Idles for a fixed 300 ms, whatever the state.
                long end = System.currentTimeMillis() + 300;
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        };
    }

    /**
     * Writes through LoginUtil, so LoginUtil.isLoggedIn sees the user at once.
     */
    public static void login(String uid, String name) {
        LoginUtil.saveLogin(RuntimeEnvironment.getApplication(), uid, name);
    }
}
