package my.alvinex.common;

import android.app.Application;

import game.launcher.core.util.AppLog;

/** The real application's base; HTApplication attaches it to the host context. */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.log("Application " + getClass().getName() + " created for " + getPackageName());
    }
}
