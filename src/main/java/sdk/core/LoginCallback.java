/*
 * Passes the login answer to LoginResultHandler along with the account it was made for and the
 * result's "uid", which is "" when absent.
 */
package sdk.core;

import org.json.JSONObject;

public class LoginCallback extends SdkCallback {
    public LoginResultHandler handler;
    public String account;

    public LoginCallback(SdkManager manager, LoginResultHandler handler, String account) {
        super(manager);
        this.handler = handler;
        this.account = account;
    }

    @Override
    public void onResult(int code, String msg, JSONObject result) {
        handler.onLogin(account, code, msg, result.optString("uid"));
    }
}
