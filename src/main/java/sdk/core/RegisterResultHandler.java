/*
 * Only code 0 leads to reportUidRequest with the new uid; any other code, including -1 from a
 * failed call, is only logged.
 */
package sdk.core;

import sdk.util.SdkLog;

/** Sends the uid report for a registered account. */
public class RegisterResultHandler {
    public SdkManager manager;

    public RegisterResultHandler(SdkManager manager) {
        this.manager = manager;
    }

    public void onRegister(String account, int code, String msg, String uid) {
        SdkLog.d("register " + account + ": " + code + " " + msg + " uid = " + uid);
        if (code == 0) {
            manager.reportUidRequest(uid);
        }
    }
}
