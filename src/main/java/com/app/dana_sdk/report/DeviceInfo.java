/*
 * Collects device and app attributes for event reports, each read through the shared
 * MgDataSdk.mContext, returning an empty or default string when that context is null. getDeviceId
 * resolves a persistent identifier from stored values first, then the telephony device ID, then a
 * hash that getFallbackId builds from getImei and getAndroidId. It writes the result back to both
 * stores on every call. The other methods are independent lookups that keep no state of their own.
 */
package com.app.dana_sdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.app.dana_sdk.MgDataSdk;
import com.app.dana_sdk.report.device.DeviceIdStore;
import com.app.dana_sdk.storage.KeyValueStore;

import java.util.Locale;
import java.util.UUID;

public final class DeviceInfo {
    /**
     * Returns the host package's versionName, which can itself be null; any lookup failure is
     * swallowed and leaves the empty string.
     */
    public static String getAppVersion() {
        String version = "";
        Context context = MgDataSdk.mContext;
        try {
            if (context != null) {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                        MgDataSdk.mContext.getPackageName(), 0);
                version = pkgInfo.versionName;
            }
        } catch (Exception e) {
        }
        return version;
    }

    public static String getScreenResolution() {
        String str = "";
        Context context = MgDataSdk.mContext;
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Height comes before width, so a portrait 1080 by 1920 screen yields "1920*1080"; the
            // fixed locale keeps the digits ASCII whatever the device language.
            str = String.format(Locale.CHINA, "%d*%d", displayMetrics.heightPixels, displayMetrics.widthPixels);
        }
        return str;
    }

    public static String getCarrier() {
        // This default label stays when the context is null or when the operator code matches none
        // of the fixed lists below, an empty code included; otherwise the first matching list
        // picks the label.
        String str = "其它";
        Context context = MgDataSdk.mContext;
        if (context != null) {
            String networkOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            if ("46001".equals(networkOperator) || "46006".equals(networkOperator) || "46009".equals(networkOperator)) {
                str = "中国联通";
            } else if ("46000".equals(networkOperator)
                    || "46002".equals(networkOperator) || "46004".equals(networkOperator)
                    || "46007".equals(networkOperator)) {
                str = "中国移动";
            } else if ("46003".equals(networkOperator) || "46005".equals(networkOperator)
                    || "46011".equals(networkOperator)) {
                str = "中国电信";
            } else if ("46020".equals(networkOperator)) {
                str = "中国铁通";
            }
        }
        return str;
    }

    public static String getNetworkType() {
        String str = "";
        Context context = MgDataSdk.mContext;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Wi-Fi takes priority: a connected or connecting Wi-Fi network returns "WIFI"
                // without checking the cellular type.
                if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                    return "WIFI";
                }
            }
            // Otherwise the cellular radio type is grouped into "2G", "3G" or "4G", and every
            // other type gives "NULL". The empty initial value is returned only when the context
            // is null.
            switch (((TelephonyManager) MgDataSdk.mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "NULL";
            }
        }
        return str;
    }

    /**
     * Each later source is tried only while the result so far is empty: the key-value entry, then
     * DeviceIdStore, then the IMEI, then the generated fallback.
     */
    public static String getDeviceId() {
        String did = KeyValueStore.get("dana_did");
        if (TextUtils.isEmpty(did)) {
            did = DeviceIdStore.getInstance().get();
        }
        if (TextUtils.isEmpty(did)) {
            did = getImei();
        }
        if (TextUtils.isEmpty(did)) {
            did = getFallbackId();
        }
        // save device-id to storage
        DeviceIdStore.getInstance().set(did);
        // SessionStore.getDid reads this same key, so both classes see one stored ID.
        KeyValueStore.put("dana_did", did);
        return did;
    }

    public static String getImei() {
        Context context = MgDataSdk.mContext;
        String str = "";
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    return str;
                }
                // May return null; a missing service or any exception, such as a denied
                // permission, gives the empty string.
                return telephonyManager.getDeviceId();
            } catch (Exception e) {
                return str;
            }
        }
        return str;
    }

    public static String getFallbackId() {
        // use imei and android-id to generate
        String imei = getImei();
        String androidId = getAndroidId();
        UUID deviceUuid = null;
        try {
            // The Android ID seeds a name-based UUID unless it equals this constant, in which case
            // the IMEI is used, or a random UUID if the IMEI is null. A null Android ID makes
            // getBytes throw, and the catch also picks a random UUID.
            if (!"9774d56d682e549c".equals(androidId)) {
                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } else {
                if (imei!= null) {
                    deviceUuid = UUID.nameUUIDFromBytes(imei.getBytes("utf8"));
                } else {
                    deviceUuid = UUID.randomUUID();
                }
            }
        } catch (Exception e) {
            deviceUuid = UUID.randomUUID();
        }
        // Null parts concatenate as the text "null". A random UUID makes this hash differ on each
        // call, so only the value persisted by getDeviceId stays stable.
        return Md5Util.md5(deviceUuid.toString() + imei + androidId);
    }

    /**
     * Android ID
     */
    public static String getAndroidId() {
        Context context = MgDataSdk.mContext;
        String str = "";
        if (context != null) {
            try {
                // May return null; exceptions are printed and give the empty string.
                return Settings.Secure.getString(MgDataSdk.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        }
        return str;
    }
}
