/*
 * Static entry point for reporting analytics events. init stores the application context and a
 * config map. Each send method builds a parameter map, often adding the stored user name and
 * caller values, and lets EventParamFiller add more. It then goes through sendEventData, which
 * overlays the config map before handing off to EventSender. Login and register calls save the
 * user id and name in KeyValueStore, and the later role and pay events read that name back.
 */
package com.app.dana_sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.dana_sdk.config.LogConfig;
import com.app.dana_sdk.storage.KeyValueStore;
import com.app.dana_sdk.report.EventParamFiller;
import com.app.dana_sdk.report.EventSender;

import java.util.HashMap;
import java.util.Map;

public class MgDataSdk {

    public static String MG_CHANNEL_TYPE = "channeltype";
    public static String MG_AD_ID = "ad_id";
    public static String MG_APP_ID = "app_id";
    public static String MG_PLAT = "plat";
    public static Context mContext;
    /**
     * Config map from init, held by reference rather than copied; it stays null until init
     * succeeds, and sendEventData then adds nothing.
     */
    public static Map<String, String> mMap;

    public static void init(Application application, Map<String, String> configMap) {

        // If either argument is null, mContext and mMap stay unset, so later events go out without
        // config values; the error is logged only when debug is on.
        if (application == null || configMap == null) {
            if (LogConfig.debug) {
                Log.e("DanaSdkLog", "context can not be null");
            }
        } else {
            mContext = application.getApplicationContext();
            mMap = configMap;
            // LogConfig.appId becomes null when the map has no app_id key.
            LogConfig.appId = mMap.get(MG_APP_ID);

            // The ad id is moved into KeyValueStore and removed from the caller's own map, so
            // sendEventData never merges it into event parameters.
            if (mMap.containsKey(MG_AD_ID)) {
                KeyValueStore.putString("mg_ad_id", mMap.get(MG_AD_ID));
                mMap.remove(MG_AD_ID);
            }
        }
    }

    public static void sendActivationEvent() {
        sendEventData("activation", new HashMap<String, String>());
    }

    public static void sendCreateRoleEvent(String roleId, String roleName, String serverId) {
        HashMap<String, String> props = new HashMap<String, String>();
        // Falls back to "*" when no login or register call has stored a user name yet.
        props.put("username", KeyValueStore.getString("mg_user_name", "*"));
        props.put("role", roleId);
        props.put("role_name", roleName);
        props.put("_serverid", serverId);
        EventParamFiller.fill(props);
        sendEventData("create", props);
    }

    public static void sendDupGradeEvent() {
        sendEventData("dupgrade", new HashMap<String, String>());
    }

    public static void sendEventData(String event, Map<String, String> params) {

        // Merge the global config values into the event parameters
        if (mMap != null) {
            // put overwrites, so a config key replaces any same-named key set by the caller or
            // EventParamFiller; the params map passed in is modified in place.
            for (Map.Entry<String, String> entry : mMap.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        EventSender.send(event, params);
    }

    public static void sendHotEndEvent() {
        sendEventData("hotend", new HashMap<String, String>());
    }

    public static void sendHotStartEvent() {
        sendEventData("hotstart", new HashMap<String, String>());
    }

    public static void sendLoginEvent(String ouid, String userName, Map<String, String> extras) {

        // Nothing is stored or sent unless both the user id and the name are non-empty;
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(ouid) && !TextUtils.isEmpty(userName)) {
            KeyValueStore.putString("dana_uid", ouid);
            KeyValueStore.putString("mg_user_name", userName);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ouid", ouid);
            params.put("username", userName);
            if (extras != null) {
                if (extras.containsKey(MG_AD_ID)) {
                    KeyValueStore.putString("mg_ad_id", extras.get(MG_AD_ID));
                }

                if (extras.containsKey("channel")) {
                    KeyValueStore.putString("mg_channel", extras.get("channel"));
                }

                if (extras.containsKey("code")) {
                    KeyValueStore.putString("mg_vivo_code", extras.get("code"));
                }

                // Extras are copied after ouid and username, so an extras entry with either key
                // replaces them; e.g. extras {username: x} sends x while the stored name stays
                // userName.
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            EventParamFiller.fill(params);
            sendEventData("login", params);
        }
    }

    public static void sendPayEvent(String roleId, String roleName, String serverId, String payAmount, String orderId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Amount and order id are sent as the given strings; the user name again defaults to "*"
        // when none is stored.
        params.put("username", KeyValueStore.getString("mg_user_name", "*"));
        params.put("role", roleId);
        params.put("role_name", roleName);
        params.put("_serverid", serverId);
        params.put("pay_amount", payAmount);
        params.put("order_id", orderId);
        EventParamFiller.fill(params);
        sendEventData("order", params);
    }

    /**
     * Same flow as sendLoginEvent, with the event name register.
     */
    public static void sendRegisterEvent(String ouid, String userName, Map<String, String> extras) {

        if (!TextUtils.isEmpty(ouid) && !TextUtils.isEmpty(userName)) {
            KeyValueStore.putString("dana_uid", ouid);
            KeyValueStore.putString("mg_user_name", userName);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ouid", ouid);
            params.put("username", userName);

            if (extras != null) {
                if (extras.containsKey(MG_AD_ID)) {
                    KeyValueStore.putString("mg_ad_id", extras.get(MG_AD_ID));
                }

                if (extras.containsKey("channel")) {
                    KeyValueStore.putString("mg_channel", extras.get("channel"));
                }

                if (extras.containsKey("code")) {
                    KeyValueStore.putString("mg_vivo_code", extras.get("code"));
                }

                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            EventParamFiller.fill(params);
            sendEventData("register", params);
        }
    }

    public static void sendRoleLoginEvent(String roleId, String roleName, String serverId) {
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("username", KeyValueStore.getString("mg_user_name", "*"));
        props.put("role", roleId);
        props.put("role_name", roleName);
        props.put("_serverid", serverId);
        EventParamFiller.fill(props);
        sendEventData("rolelogin", props);
    }

    /**
     * Sets LogConfig.debug, which gates the error log in init.
     */
    public static void setDebug(Boolean debug) {
        LogConfig.debug = debug;
    }
}
