/*
 * Only logs; a failed login send changes no state and is not retried here.
 */
package sdk.core;

import sdk.util.SdkLog;

/** Logs the login send's outcome. */
public class LoginSendResultHandler {
    public SdkManager manager;

    public LoginSendResultHandler(SdkManager manager) {
        this.manager = manager;
    }

    public void onSend(String uid, int code, String msg) {
        SdkLog.d("login send " + uid + ": " + code + " " + msg);
    }
}
