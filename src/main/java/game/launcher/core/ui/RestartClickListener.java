package game.launcher.core.ui;

import android.content.Intent;
import android.view.View;

/** "Restart now": starts the app again from its launcher screen and closes this one. */
public class RestartClickListener implements View.OnClickListener {
    public UpdateUiManager uiManager;

    public RestartClickListener(UpdateUiManager uiManager) {
        this.uiManager = uiManager;
    }

    @Override
    public void onClick(View view) {
        Intent launch = uiManager.context.getPackageManager()
                .getLaunchIntentForPackage(uiManager.context.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        uiManager.activity.startActivity(launch);
        uiManager.activity.finish();
    }
}
