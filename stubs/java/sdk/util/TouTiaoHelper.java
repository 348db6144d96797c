package sdk.util;

import android.content.Context;

/** Stand-in for the TouTiao channel ad SDK: logs what it is given. */
public class TouTiaoHelper {

    public static void init(Context context, String appId, String appName) {
        SdkLog.d("toutiao init " + appId + " " + appName);
    }
}
