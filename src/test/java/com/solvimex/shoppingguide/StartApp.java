/*
 * Runs the app for a manual look rather than asserting anything. It brings up the stub API server
 * and, if it can, a local MQTT broker, then starts the push service from the intent the
 * application recorded. Next it launches IndexActivity and idles the main looper for a fixed time.
 * Afterwards it walks the visible view tree printing texts and draws the decor view into a PNG.
 * The finally block tears down the service and the broker.
 */
package com.solvimex.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.shoppingguide.aapush.PushManager;
import com.solvimex.shoppingguide.aapush.prefs.PushPrefs;
import com.solvimex.shoppingguide.aapush.service.PushService;
import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the stand-in server and a local mosquitto, then IndexActivity under Robolectric;
 * prints the texts on screen and saves target/screen.png. -Dstart.tab=N shows tab N first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Calling TestEnv.server() first sets the proxy properties before any request from the app
        // goes out.
        System.out.println("stand-in server on 127.0.0.1:" + TestEnv.server().port());
        Process mqtt = null;
        try {
            // A broker that fails to start is only reported, so the screen still renders without
            // push.
            mqtt = new ProcessBuilder("/usr/sbin/mosquitto", "-c", "stubs/mosquitto/mosquitto.conf")
                    .redirectErrorStream(true)
                    .redirectOutput(new File("target/mosquitto.log")).start();
        } catch (Exception e) {
            System.out.println("mosquitto not started: " + e);
        }
        ServiceController<PushService> push = null;
        try {
            // the application asked for the push config before the stand-in was up: ask again, then run the service
            Application app = RuntimeEnvironment.getApplication();
            PushManager.instance.init(app);
            long wait = System.currentTimeMillis() + 3000;
            // Polls for up to 3 s for the started service, idling the main looper each round so
            // that posted callbacks run.
            while (shadowOf(app).peekNextStartedService() == null && System.currentTimeMillis() < wait) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            if (shadowOf(app).peekNextStartedService() != null) {
                // Builds the service from the recorded intent; create() runs its onCreate.
                push = Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create();
                System.out.println("push service started: " + PushPrefs.getHost(app) + " " + PushPrefs.getTopic(app));
            }
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            // Integer.getInteger returns the default 0 when the property is absent or is not a
            // number.
            int tab = Integer.getInteger("start.tab", 0);
            if (tab != 0) {
                activity.showTab(tab);
            }
            // A fixed 3 s of idling lets queued main-looper work run before the screen is read.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("---- screen texts (tab " + tab + ")");
            printTexts(root);
            try {
                // Catching Throwable keeps drawing problems from failing the run, for example
                // createBitmap throwing on a zero-size root.
                Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("---- screenshot: target/screen.png");
            } catch (Throwable e) {
                System.out.println("---- no screenshot: " + e);
            }
        } finally {
            if (push != null) {
                push.destroy();
            }
            if (mqtt != null) {
                mqtt.destroy();
            }
        }
    }

    /**
     * Depth-first. A hidden view skips its whole subtree, and a view without an id prints an empty
     * prefix.
     */
    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println(id + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
