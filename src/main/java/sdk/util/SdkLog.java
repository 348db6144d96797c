package sdk.util;

import android.util.Log;

/** The SDK's debug log. */
public class SdkLog {
    public static final String TAG = "XYSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
