package sdk.util;

import android.content.Context;

/** Stand-in for the UC channel ad SDK: logs what it is given. */
public class UcHelper {

    public static void init(Context context, String appId, String appName) {
        SdkLog.d("uc init " + appId + " " + appName);
    }

    public static void onInitSdk() {
        SdkLog.d("uc onInitSdk");
    }

    public static void onDestroy() {
        SdkLog.d("uc onDestroy");
    }
}
