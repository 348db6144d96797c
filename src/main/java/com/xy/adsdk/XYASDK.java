package com.xy.adsdk;

import sdk.core.SdkManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.adsdk.callback.XYAInitCallBack;
import com.xy.adsdk.callback.XYAUpdateCallback;

/**
 * Static facade. Every method forwards to the single SdkManager instance, so callers never create
 * or hold one themselves.
 */
public class XYASDK {

    /**
     * Takes the Application and an id. This is separate from init below, which takes a Context and
     * a callback.
     */
    public static void initApplication(Application app, String id) {
        SdkManager.getInstance().init(app, id);
    }

    public static void init(Context context, XYAInitCallBack initCallBack) {
        SdkManager.getInstance().initSdk(context, initCallBack);
    }

    public static void onResume(Activity context) {
        SdkManager.getInstance().onResume(context);
    }

    public static void onPause(Activity context) {
        SdkManager.getInstance().onCreate(context);
    }

    public static void exitApp() {
        SdkManager.getInstance().onDestroy();
    }

    public static void checkUpdate(XYAUpdateCallback callback) {
        SdkManager.getInstance().checkUpdate(callback);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * login, register, createRole, upgradeLevel and pay pass their strings through unchanged.
     * Nothing is checked here.
     */
    public static void login(String channel, String uid) {
        SdkManager.getInstance().login(channel, uid);
    }

    public static void register(String channel, String uid) {
        SdkManager.getInstance().register(channel, uid);
    }

    /**
     * Maps to SdkManager.createOrder. price and realPrice stay strings, so any number format is
     * left to the manager.
     */
    public static void createOrderLog(Activity activity, String orderId, String price, String realPrice, String orderTag) {
        SdkManager.getInstance().createOrder(activity, orderId, price, realPrice, orderTag);
    }

    public static void createRole(String serverId, String serverName, String roleName, String roleId) {
        SdkManager.getInstance().createRole(serverId, serverName, roleName, roleId);
    }

    public static void upgradeLevel(String serverId, String roleId, String level) {
        SdkManager.getInstance().upgradeLevel(serverId, roleId, level);
    }

    public static void pay(String serverId, String serverName, String roleName, String roleId, String level) {
        SdkManager.getInstance().pay(serverId, serverName, roleName, roleId, level);
    }

    /**
     * Returns the manager's value as it is.
     */
    public static String getOAID(){
        return SdkManager.getInstance().getOaid();
    }
}
