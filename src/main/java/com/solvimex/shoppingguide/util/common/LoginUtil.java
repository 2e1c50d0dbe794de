/*
 * Reads and writes the user id and name in one private preferences file. Only the presence of a
 * user id decides whether a user counts as logged in.
 */
package com.solvimex.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvimex.shoppingguide.GuideApplication;

/** The signed-in user, kept in SharedPreferences like PushPrefs. */
public class LoginUtil {

    private static final String PREF_NAME = "UserLogin";
    private static final String PREF_USER_ID = "user_id";
    private static final String PREF_USER_NAME = "user_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getString(PREF_USER_ID, null) != null;
    }

    /**
     * Unlike the other methods, this one uses the application context from GuideApplication.
     */
    public static String getUserId() {
        return prefs(GuideApplication.getContext()).getString(PREF_USER_ID, null);
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(PREF_USER_NAME, null);
    }

    public static void saveLogin(Context context, String userId, String userName) {
        // commit writes synchronously. A null userId removes the key, which leaves the user logged
        // out.
        prefs(context).edit().putString(PREF_USER_ID, userId).putString(PREF_USER_NAME, userName).commit();
    }

    public static void logout(Context context) {
        // Clears the whole file, including the name.
        prefs(context).edit().clear().commit();
    }
}
