package game.launcher.core.ui;

import android.view.View;

import game.launcher.core.config.GameConfig;
import game.launcher.core.state.LaunchState;

/** Hides the logo after its time and shows the loading window (with the ring while loading). */
public class LogoHideRunnable implements Runnable {
    public UpdateUiManager uiManager;

    public LogoHideRunnable(UpdateUiManager uiManager) {
        this.uiManager = uiManager;
    }

    @Override
    public void run() {
        uiManager.logo.clearAnimation();
        uiManager.logo.setVisibility(View.INVISIBLE);
        uiManager.firstActivityWnd.setVisibility(View.VISIBLE);
        if (GameConfig.launchState == LaunchState.Version_Loading) {
            uiManager.showLoading();
        }
    }
}
