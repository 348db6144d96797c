/*
 * Code 0 means success; any other code, including -1 for a failed call, reaches onFail as its
 * decimal string with the message.
 */
package sdk.core;

import sdk.util.SdkLog;

/** Tells the init callback whether activation succeeded. */
public class ActivateResultHandler {
    public SdkManager manager;

    public ActivateResultHandler(SdkManager manager) {
        this.manager = manager;
    }

    public void onActivate(int code, String msg) {
        SdkLog.d("activate: " + code + " " + msg);
        if (code == 0) {
            manager.initCallback.onSuccess();
        } else {
            manager.initCallback.onFail(String.valueOf(code), msg);
        }
    }
}
