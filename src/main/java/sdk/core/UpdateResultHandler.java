/*
 * Unlike the other handlers, it passes every answer on, failures included: a failed call reaches
 * the game's callback as code -1 with need_update 0.
 */
package sdk.core;

import com.xy.adsdk.callback.XYAUpdateCallback;

import sdk.util.SdkLog;

/** Hands the update answer to the game's callback. */
public class UpdateResultHandler {
    public SdkManager manager;

    public UpdateResultHandler(SdkManager manager) {
        this.manager = manager;
    }

    public void onUpdate(XYAUpdateCallback updateCallback, int code, int needUpdate, String msg) {
        SdkLog.d("update: " + code + " " + needUpdate + " " + msg);
        updateCallback.onResult(code, needUpdate, msg);
    }
}
