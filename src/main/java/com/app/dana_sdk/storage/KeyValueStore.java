package com.app.dana_sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.dana_sdk.MgDataSdk;

/**
 * String values in the SDK's own SharedPreferences. Before MgDataSdk.init there is no context:
 * reads give the default and writes are dropped.
 */
public final class KeyValueStore {
    public static final String NAME = "dana_sdk";

    static SharedPreferences prefs() {
        Context context = MgDataSdk.mContext;
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** Null when the key was never stored. */
    public static String get(String key) {
        return getString(key, null);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static String getWithDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}
