package sdk.util;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the GDT channel ad SDK: logs what it is given. */
public class GdtHelper {

    public static void init(Context context, String appId, String appName) {
        SdkLog.d("gdt init " + appId + " " + appName);
    }

    public static void onResume(Activity activity) {
        SdkLog.d("gdt onResume");
    }
}
