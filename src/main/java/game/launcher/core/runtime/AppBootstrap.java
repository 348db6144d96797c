package game.launcher.core.runtime;

import android.content.Context;

import game.launcher.core.config.GameConfig;

/** Prepares the runtime from the host context; HTApplication finds a(Context) by reflection. */
public class AppBootstrap {

    private void a(Context context) {
        GameConfig.packageName = context.getPackageName();
        GameRuntime.getInstance().context = context;
    }
}
