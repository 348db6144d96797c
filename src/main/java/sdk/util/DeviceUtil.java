/*
 * Static lookups that turn failures into fallbacks: "" for missing meta-data or IMEI, and an empty
 * PackageInfo when the package is not found.
 */
package sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/** App and device facts: the manifest's XY meta-data, the package version, the IMEI. */
public class DeviceUtil {

    public static String getAppId(Context context) {
        return getMeta(context, "XY_APP_ID");
    }

    public static String getAppMeta(Context context) {
        return getMeta(context, "XY_APP_META");
    }

    /**
     * Any exception, including the NullPointerException when the manifest has no meta-data bundle,
     * yields ""; a bundle without the key also yields "".
     */
    public static String getMeta(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The fallback PackageInfo keeps its defaults, so getVersionCode gives 0 and getVersionName
     * null when the package is missing.
     */
    public static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /** The stored IMEI, else the device's where it gives one, else "". */
    public static String getImei(Context context) {
        // A stored IMEI wins, and the device is asked only when it is empty. The device's answer
        // is not saved here; a SecurityException or a missing service is logged and the stored
        // value is kept.
        String imei = DeviceIdStore.getImei(context);
        try {
            if (TextUtils.isEmpty(imei)) {
                imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
        } catch (Exception e) {
            SdkLog.d("imei: " + e);
        }
        // getDeviceId can return null, which is mapped to "" like every other miss.
        return imei == null ? "" : imei;
    }

    /**
     * A random UUID without its four hyphens, leaving 32 hex characters.
     */
    public static String createDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
