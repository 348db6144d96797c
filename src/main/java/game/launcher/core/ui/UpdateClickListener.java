/*
 * Turns a tap on "Update" into a background download of the config's "zip" into
 * files/res_<gameName>. The tap marks the state Res_Downloading, resets the bar and shows the
 * download window before the downloader starts. The downloader then reports through messages with
 * RuntimeCallback's codes: progress and completion go through uiManager.handler, failures through
 * RuntimeCallback.sendError. GameRuntime's config must already be loaded, since its "zip" is read
 * here.
 */
package game.launcher.core.ui;

import android.os.Handler;
import android.view.View;

import app.download.DownloadListener;
import app.download.ZipDownloader;

import game.launcher.core.config.GameConfig;
import game.launcher.core.runtime.GameRuntime;
import game.launcher.core.runtime.RuntimeCallback;
import game.launcher.core.state.LaunchState;

import java.io.File;

/** "Update": downloads the config's zip into the game's resource folder, with progress. */
public class UpdateClickListener implements View.OnClickListener {
    public UpdateUiManager uiManager;

    public UpdateClickListener(UpdateUiManager uiManager) {
        this.uiManager = uiManager;
    }

    @Override
    public void onClick(View view) {
        GameConfig.launchState = LaunchState.Res_Downloading;
        // Shows 0% at once, so a bar left over from an earlier attempt is not seen; a total of 1
        // keeps the percentage math off zero.
        uiManager.showProgress(0, 1);
        uiManager.showWindow(uiManager.updateLoadingWnd);
        // Kept in a local so the listener's methods, called as the download reports, post without
        // reaching into uiManager.
        Handler handler = uiManager.handler;
        File resDir = new File(uiManager.context.getFilesDir(), "res_" + GameConfig.gameName);
        new ZipDownloader(GameRuntime.getInstance().config.optString("zip"), resDir, new DownloadListener() {
            @Override
            public void onProgress(int done, int total) {
                handler.obtainMessage(RuntimeCallback.MSG_PROGRESS, done, total).sendToTarget();
            }

            @Override
            public void onComplete() {
                handler.sendEmptyMessage(RuntimeCallback.MSG_UPDATED);
            }

            @Override
            public void onFailure(int code) {
                // Here code is the server's HTTP status, shown as the tip's error code.
                RuntimeCallback.sendError(code, "The update server answered HTTP " + code);
            }

            @Override
            public void onError(Exception e) {
                // ERROR_IO stands in for a status when the download throws instead of answering.
                RuntimeCallback.sendError(RuntimeCallback.ERROR_IO, "Cannot download the update: " + e);
            }
        }).start();
    }
}
