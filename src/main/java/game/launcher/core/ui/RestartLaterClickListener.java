package game.launcher.core.ui;

import android.view.View;

import game.launcher.core.runtime.GameRuntime;

/** "Later": goes into the game with the update in place. */
public class RestartLaterClickListener implements View.OnClickListener {
    public UpdateUiManager uiManager;

    public RestartLaterClickListener(UpdateUiManager uiManager) {
        this.uiManager = uiManager;
    }

    @Override
    public void onClick(View view) {
        GameRuntime.getInstance().enterGame();
    }
}
