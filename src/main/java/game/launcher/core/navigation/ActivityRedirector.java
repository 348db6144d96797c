package game.launcher.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens a screen, bringing a running one to the front, and closes the launcher screen. */
public class ActivityRedirector {

    public static void redirect(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
