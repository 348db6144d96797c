/*
 * Forwards only the activation answer's code and message to ActivateResultHandler; the result
 * object is ignored.
 */
package sdk.core;

import org.json.JSONObject;

public class ActivateCallback extends SdkCallback {
    public ActivateResultHandler handler;

    public ActivateCallback(SdkManager manager, ActivateResultHandler handler) {
        super(manager);
        this.handler = handler;
    }

    @Override
    public void onResult(int code, String msg, JSONObject result) {
        handler.onActivate(code, msg);
    }
}
