package game.launcher.core.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import game.launcher.core.config.GameConfig;
import game.launcher.core.state.LaunchState;
import game.launcher.core.ui.UpdateUiManager;

import org.json.JSONObject;

/** The launcher's steps, run on the main thread as the download threads report. */
public class RuntimeCallback implements Handler.Callback {
    /** obj: the game's config. */
    public static final int MSG_CONFIG = 1;
    /** arg1: bytes done, arg2: bytes in all. */
    public static final int MSG_PROGRESS = 2;
    /** The update zip is extracted. */
    public static final int MSG_UPDATED = 3;
    /** arg1: the code (an HTTP status or one below), obj: the text. */
    public static final int MSG_ERROR = 4;
    public static final int ERROR_IO = -1;
    public static final int ERROR_CONFIG = -2;

    public GameRuntime runtime;

    public RuntimeCallback(GameRuntime runtime) {
        this.runtime = runtime;
    }

    public static void sendError(int code, String text) {
        GameRuntime.handler.obtainMessage(MSG_ERROR, code, 0, text).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        UpdateUiManager ui = UpdateUiManager.getInstance();
        // Installed resource version per game: the app's own until an update is stored.
        SharedPreferences versions = runtime.context.getSharedPreferences("res_version", Context.MODE_PRIVATE);
        if (msg.what == MSG_CONFIG) {
            runtime.config = (JSONObject) msg.obj;
            if (runtime.config.optInt("version") > versions.getInt(GameConfig.gameName, GameConfig.appInfo.versionCode)) {
                GameConfig.launchState = LaunchState.Update_Tip;
                ui.showUpdateTip(runtime.config.optString("desc"));
            } else {
                runtime.enterGame();
            }
        } else if (msg.what == MSG_PROGRESS) {
            ui.showProgress(msg.arg1, msg.arg2);
        } else if (msg.what == MSG_UPDATED) {
            versions.edit().putInt(GameConfig.gameName, runtime.config.optInt("version")).apply();
            GameConfig.launchState = LaunchState.Restart_Tip;
            ui.showRestartTip();
        } else if (msg.what == MSG_ERROR) {
            GameConfig.launchState = LaunchState.Load_Error;
            ui.showError(msg.arg1, (String) msg.obj);
        }
        return true;
    }
}
