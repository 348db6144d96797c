package game.launcher.core.util;

import android.util.Log;

/**
 * The launcher's one logger: log() only while enabled, logError() always.
 */
public class AppLog {

    public static final String TAG = "WZCQ-LOG";
    public static boolean enabled = true;

    public static void log(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
