package com.xy.adsdk.callback;

/** Answer of XYASDK.checkUpdate: the server's code, 1 when a newer package exists, its message. */
public interface XYAUpdateCallback {

    void onResult(int retCode, int needUpdate, String msg);
}
