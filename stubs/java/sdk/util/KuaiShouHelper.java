package sdk.util;

import android.app.Activity;

/** Stand-in for the KuaiShou channel ad SDK: logs what it is given. */
public class KuaiShouHelper {

    public static void init(Activity activity, String appId, String appName) {
        SdkLog.d("kuaishou init " + appId + " " + appName);
    }

    public static void onCreate(Activity activity) {
        SdkLog.d("kuaishou onCreate");
    }

    public static void onResume(Activity activity) {
        SdkLog.d("kuaishou onResume");
    }
}
