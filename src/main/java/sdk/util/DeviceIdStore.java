/*
 * Keeps all ids in one private preferences file under fixed keys. Each getter returns "" until its
 * save has run. Saves use apply, so a value can be read back at once while the disk write happens
 * later.
 */
package sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the device ids (OAID, IMEI) between starts. */
public class DeviceIdStore {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xy_device_ids", Context.MODE_PRIVATE);
    }

    public static String getOaid(Context context) {
        return prefs(context).getString("oaid", "");
    }

    public static void saveOaid(Context context, String oaid) {
        prefs(context).edit().putString("oaid", oaid).apply();
    }

    public static String getImei(Context context) {
        return prefs(context).getString("imei", "");
    }

    public static void saveImei(Context context, String imei) {
        prefs(context).edit().putString("imei", imei).apply();
    }
}
