/*
 * Stores the application context in a static field when the process starts, then starts push
 * setup; getContext returns null until onCreate has run.
 */
package com.solvimex.shoppingguide;

import android.app.Application;
import android.content.Context;

import com.solvimex.shoppingguide.aapush.PushManager;

public class GuideApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PushManager.instance.init(this);
    }
}
