package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.os.Process;

/** Stand-in for the game-center SDK's process helper. */
public class AppUtil {

    /** Closes the activity and ends the process (under Robolectric killProcess is only recorded). */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
