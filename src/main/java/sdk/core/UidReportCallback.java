/*
 * Carries the uid the report was sent for and hands it, with code and message, to
 * UidReportResultHandler.
 */
package sdk.core;

import org.json.JSONObject;

public class UidReportCallback extends SdkCallback {
    public UidReportResultHandler handler;
    public String uid;

    public UidReportCallback(SdkManager manager, UidReportResultHandler handler, String uid) {
        super(manager);
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void onResult(int code, String msg, JSONObject result) {
        handler.onReport(uid, code, msg);
    }
}
