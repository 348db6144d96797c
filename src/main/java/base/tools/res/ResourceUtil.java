package base.tools.res;

import android.content.Context;

import game.launcher.core.config.GameConfig;
import game.launcher.core.config.ResType;
import game.launcher.core.runtime.GameRuntime;

/** Finds resources by name in GameConfig.packageName, and builds request URLs. */
public class ResourceUtil {

    /** Makes sure the package the ids are looked up in is known. */
    public static void prepare() {
        if (GameConfig.packageName == null) {
            GameConfig.packageName = GameRuntime.getInstance().context.getPackageName();
        }
    }

    public static int getResId(Context context, String name, ResType type) {
        return context.getResources().getIdentifier(name, type.name(), GameConfig.packageName);
    }

    /** The URL with a timestamp parameter, so no cache answers for the server. */
    public static String buildRequestUrl(String url) {
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "t=" + System.currentTimeMillis();
    }
}
