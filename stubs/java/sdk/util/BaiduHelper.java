package sdk.util;

import android.content.Context;

/** Stand-in for the Baidu channel ad SDK: logs what it is given. */
public class BaiduHelper {

    public static void init(Context context, String appId, String appName) {
        SdkLog.d("baidu init " + appId + " " + appName);
    }

    public static void onInitSdk() {
        SdkLog.d("baidu onInitSdk");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkLog.d("baidu permissions result " + requestCode);
    }
}
