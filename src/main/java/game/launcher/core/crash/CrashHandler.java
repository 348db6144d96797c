package game.launcher.core.crash;

import android.content.Context;
import android.util.Log;

import game.launcher.core.util.AppLog;

/** Logs an uncaught exception, then hands it on to the handler that was there before. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;
    /** The default before this handler was first set. */
    private final Thread.UncaughtExceptionHandler firstDefault = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        AppLog.logError("Crash in " + context.getPackageName() + " on " + thread.getName() + ": "
                + Log.getStackTraceString(e));
        // A launcher screen opened again finds this handler as the default: skip to the one before.
        Thread.UncaughtExceptionHandler next = defaultHandler == this ? firstDefault : defaultHandler;
        if (next != null) {
            next.uncaughtException(thread, e);
        }
    }
}
