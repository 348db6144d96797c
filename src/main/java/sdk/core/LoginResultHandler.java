package sdk.core;

import sdk.util.SdkLog;

/** Keeps the logged-in uid and sends the login report for it. */
public class LoginResultHandler {
    public SdkManager manager;

    public LoginResultHandler(SdkManager manager) {
        this.manager = manager;
    }

    public void onLogin(String account, int code, String msg, String uid) {
        SdkLog.d("login " + account + ": " + code + " " + msg + " uid = " + uid);
        if (code == 0) {
            manager.uid = uid;
            manager.sendLogin(uid);
        }
    }
}
