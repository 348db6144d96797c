/*
 * Only logs; a failed uid report changes no state and is not retried here.
 */
package sdk.core;

import sdk.util.SdkLog;

/** Logs the uid report's outcome. */
public class UidReportResultHandler {
    public SdkManager manager;

    public UidReportResultHandler(SdkManager manager) {
        this.manager = manager;
    }

    public void onReport(String uid, int code, String msg) {
        SdkLog.d("uid report " + uid + ": " + code + " " + msg);
    }
}
