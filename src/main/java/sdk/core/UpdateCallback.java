/*
 * Holds the game's update callback until the answer arrives, then hands it to UpdateResultHandler
 * with code, message and the result's "need_update", which is 0 when absent.
 */
package sdk.core;

import com.xy.adsdk.callback.XYAUpdateCallback;

import org.json.JSONObject;

public class UpdateCallback extends SdkCallback {
    public UpdateResultHandler handler;
    public XYAUpdateCallback updateCallback;

    public UpdateCallback(SdkManager manager, UpdateResultHandler handler, XYAUpdateCallback updateCallback) {
        super(manager);
        this.handler = handler;
        this.updateCallback = updateCallback;
    }

    @Override
    public void onResult(int code, String msg, JSONObject result) {
        handler.onUpdate(updateCallback, code, result.optInt("need_update"), msg);
    }
}
