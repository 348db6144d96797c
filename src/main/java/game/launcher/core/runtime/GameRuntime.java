package game.launcher.core.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import game.launcher.core.config.GameConfig;
import game.launcher.core.navigation.ActivityRedirector;
import game.launcher.core.network.download.ConfigDownloader;
import game.launcher.core.state.LaunchState;

import org.json.JSONObject;

/** The launcher's state: the activity in front, the screen it runs on, the game's config. */
public class GameRuntime {
    private static GameRuntime instance;
    /** The activity in front (kept by ProxyRuntime). */
    public static Activity currentActivity;
    /** Runs the launcher's steps on the main thread (RuntimeCallback). */
    public static Handler handler;

    /** True once the game screen has been opened. */
    public boolean started;
    public Context context;
    public Class<?> mainActivityClass;
    public ConfigDownloader configDownloader;
    /** The downloaded config: version, zip, desc. */
    public JSONObject config;

    public static synchronized GameRuntime getInstance() {
        if (instance == null) {
            instance = new GameRuntime();
        }
        return instance;
    }

    public void enterGame() {
        GameConfig.launchState = LaunchState.Game_Running;
        started = true;
        ActivityRedirector.redirect(context, mainActivityClass);
    }
}
