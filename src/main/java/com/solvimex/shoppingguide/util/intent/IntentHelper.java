/*
 * Opens the system wireless settings screen.
 */
package com.solvimex.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class IntentHelper {

    public static void toNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Needed when context is not an Activity, because such a context cannot otherwise start
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
