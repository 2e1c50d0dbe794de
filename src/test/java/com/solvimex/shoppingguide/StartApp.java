package com.solvimex.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        System.out.println("stand-in server on 127.0.0.1:" + TestEnv.server().port());
        Process mqtt = null;
        try {
            mqtt = new ProcessBuilder("/usr/sbin/mosquitto", "-c", "stubs/mosquitto/mosquitto.conf")
                    .redirectErrorStream(true)
                    .redirectOutput(new File("target/mosquitto.log")).start();
        } catch (Exception e) {
            System.out.println("mosquitto not started: " + e);
        }
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            int tab = Integer.getInteger("start.tab", 0);
            if (tab != 0) {
                activity.showTab(tab);
            }
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("---- screen texts (tab " + tab + ")");
            printTexts(root);
            try {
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
            if (mqtt != null) {
                mqtt.destroy();
            }
        }
    }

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
