/*
 * Stores the push connection settings in one private SharedPreferences file under fixed keys. It
 * is the hand-off point between PushManager, which writes the values, and the push service, which
 * reads them. Every setter opens a fresh editor and calls commit, which writes synchronously, so a
 * value is readable as soon as the setter returns. Getters fall back to null for strings and 0 for
 * ints when a key has never been written.
 */
package com.solvimex.shoppingguide.aapush.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPrefs {

    /**
     * Every method uses this same file name; changing it would orphan values saved under the old
     * name, including the stored client ID.
     */
    private static final String PREF_NAME = "PushInitHelper";

    private static final String PREF_CLIENT_ID = "push_client_id";
    private static final String PREF_USER = "push_user";
    private static final String PREF_PASSWORD = "push_password";
    private static final String PREF_HOST = "push_host";
    private static final String PREF_TOPIC = "push_topic";
    private static final String PREF_CLEAN_SESSION = "push_clean_session";
    private static final String PREF_QOS = "push_qos";


    public static String getUser(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A null result means setUser has not been called yet.
        return settings.getString(PREF_USER, null);
    }

    public static void setUser(Context context, String user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_USER, user);
        // commit blocks the calling thread until the write finishes.
        editor.commit();
    }

    public static void setCleanSession(Context context, int cleanSession) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(PREF_CLEAN_SESSION, cleanSession);
        editor.commit();
    }

    public static int getCleanSession(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A stored 0 and a missing key both read back as 0, so callers cannot tell them apart.
        return settings.getInt(PREF_CLEAN_SESSION, 0);
    }

    public static void setQos(Context context, int qos) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(PREF_QOS, qos);
        editor.commit();
    }

    public static int getQos(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Same default of 0 as the clean session value when nothing is stored.
        return settings.getInt(PREF_QOS, 0);
    }

    public static String getPassword(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString(PREF_PASSWORD, null);
    }

    public static void setPassword(Context context, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_PASSWORD, password);
        editor.commit();
    }

    public static String getClientId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A null result is what PushManager treats as no client ID yet, which triggers creation of
        // a new one.
        return settings.getString(PREF_CLIENT_ID, null);
    }

    public static void setClientId(Context context, String clientId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_CLIENT_ID, clientId);
        editor.commit();
    }

    public static String getTopic(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString(PREF_TOPIC, null);
    }

    public static void setTopic(Context context, String topic) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_TOPIC, topic);
        editor.commit();
    }

    public static String getHost(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PREF_HOST, null);
    }

    public static void setHost(Context context, String host) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_HOST, host);
        editor.commit();
    }


}
