package com.xy.adsdk.callback;

/** Outcome of XYASDK.init: the device's activation. */
public interface XYAInitCallBack {

    void onSuccess();

    void onFail(String errCode, String errMsg);
}
