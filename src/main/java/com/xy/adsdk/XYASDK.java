/*
 * Static facade that forwards every call to the SdkManager singleton, so callers never hold the
 * manager themselves. initApplication hands the Application and an id to SdkManager.init, and init
 * hands a Context and an XYAInitCallBack to initSdk. The other methods pass lifecycle, permission,
 * account, role, order and payment events through with their arguments as given. getOAID returns
 * the manager's value.
 */
package com.xy.adsdk;

import sdk.core.SdkManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.adsdk.callback.XYAInitCallBack;
import com.xy.adsdk.callback.XYAUpdateCallback;

public class XYASDK {

    /**
     * Takes an Application rather than an Activity, so it can run before any screen exists.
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

    /**
     * The Activity, request code and both arrays are passed straight through with no filtering on
     * the request code.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * isGuest is a String, not a boolean, so whatever flag encoding the caller uses reaches the
     * manager unchanged.
     */
    public static void login(String account, String isGuest) {
        SdkManager.getInstance().login(account, isGuest);
    }

    public static void register(String account, String isGuest) {
        SdkManager.getInstance().register(account, isGuest);
    }

    /**
     * Maps to SdkManager.createOrder. money stays a string, so any number format is left to the
     * manager.
     */
    public static void createOrderLog(Activity activity, String uid, String orderId, String money, String productId) {
        SdkManager.getInstance().createOrder(activity, uid, orderId, money, productId);
    }

    public static void createRole(String account, String extra, String roleName, String isGuest) {
        SdkManager.getInstance().createRole(account, extra, roleName, isGuest);
    }

    public static void upgradeLevel(String account, String extra, String level) {
        SdkManager.getInstance().upgradeLevel(account, extra, level);
    }

    /**
     * Every argument, including money, is a String and is forwarded without parsing or validation.
     */
    public static void pay(String account, String money, String orderId, String extra, String isGuest) {
        SdkManager.getInstance().pay(account, money, orderId, extra, isGuest);
    }

    /**
     * Nothing is computed or cached here; each call asks the manager again.
     */
    public static String getOAID(){
        return SdkManager.getInstance().getOaid();
    }
}
