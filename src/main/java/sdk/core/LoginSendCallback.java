/*
 * Carries the uid it was sent for, since the answer's result is ignored, and hands code and
 * message to LoginSendResultHandler.
 */
package sdk.core;

import org.json.JSONObject;

public class LoginSendCallback extends SdkCallback {
    public LoginSendResultHandler handler;
    public String uid;

    public LoginSendCallback(SdkManager manager, LoginSendResultHandler handler, String uid) {
        super(manager);
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void onResult(int code, String msg, JSONObject result) {
        handler.onSend(uid, code, msg);
    }
}
