/*
 * Passes the register answer, the account asked for and the result's "uid" to
 * RegisterResultHandler; uid is "" when the result lacks it.
 */
package sdk.core;

import org.json.JSONObject;

public class RegisterCallback extends SdkCallback {
    public RegisterResultHandler handler;
    public String account;

    public RegisterCallback(SdkManager manager, RegisterResultHandler handler, String account) {
        super(manager);
        this.handler = handler;
        this.account = account;
    }

    @Override
    public void onResult(int code, String msg, JSONObject result) {
        handler.onRegister(account, code, msg, result.optString("uid"));
    }
}
