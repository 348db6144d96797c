/*
 * Debug-only wrappers over android.util.Log: each method writes at info or error level only when
 * LogConfig.debug is true, using either the fixed TAG or a caller-supplied tag.
 */
package com.app.dana_sdk.report;

import android.util.Log;

import com.app.dana_sdk.config.LogConfig;

public final class Logger {
    public static final String TAG = "DanaSdkLog";

    public static void info(String msg) {
        if (LogConfig.debug)  {
            Log.i(TAG, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (LogConfig.debug)  {
            Log.i(tag, msg);
        }
    }

    public static void error(String msg) {
        if (LogConfig.debug)  {
            Log.e(TAG, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (LogConfig.debug)  {
            Log.e(tag, msg);
        }
    }
}
