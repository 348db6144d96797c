/*
 * Tracks the foreground activity for GameRuntime through lifecycle callbacks, which initRuntime
 * registers on hostApplication, so hostApplication must be set first. The other static fields hold
 * what the host application records while it attaches the real application, and bootstrapClassName
 * names AppBootstrap.
 */
package game.launcher.core.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * What the host application (HTApplication) sets while it attaches the real application, and the
 * runtime it starts: the activity in front is kept in GameRuntime.currentActivity.
 */
public class ProxyRuntime implements Application.ActivityLifecycleCallbacks {
    public static Application hostApplication;
    public static String realApplicationName;
    public static String sourceDir;
    public static Application realApplicationInstance;
    public static ContextWrapper realContextWrapper;
    public static String bootstrapClassName = AppBootstrap.class.getName();

    public static void initRuntime() {
        hostApplication.registerActivityLifecycleCallbacks(new ProxyRuntime());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        GameRuntime.currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only if the destroyed activity is still the current one. When a new
        // activity resumes before the old one is destroyed, the newer reference must survive.
        if (GameRuntime.currentActivity == activity) {
            GameRuntime.currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
