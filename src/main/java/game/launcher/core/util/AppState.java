package game.launcher.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppState {

    /** Stores a Boolean or String value under key in the SharedPreferences file. */
    public static void savePref(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
