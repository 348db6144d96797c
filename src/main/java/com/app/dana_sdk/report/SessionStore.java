/*
 * Keeps session and attribution values under fixed keys in KeyValueStore, with one getter and
 * setter per value. getUid falls back to "-1" and getUserName to "*"; the other getters return
 * whatever KeyValueStore.get gives for a missing key. DID_KEY is the key DeviceInfo.getDeviceId
 * checks first and rewrites on every call, so setDid changes the ID used in later reports.
 */
package com.app.dana_sdk.report;

import com.app.dana_sdk.storage.KeyValueStore;

public final class SessionStore {

    private static final String UID_KEY = "dana_uid";
    private static final String DID_KEY = "dana_did";
    private static final String USER_NAME_KEY = "mg_user_name";
    private static final String AD_ID = "mg_ad_id";
    private static final String CHANNEL = "mg_channel";
    private static final String VIVO_CODE = "mg_vivo_code";

    /**
     * ReportTask sends this both as userId and as the "ouid" property, so an unset user reports
     * "-1" in both places.
     */
    public static String getUid() {
        return KeyValueStore.getWithDefault(UID_KEY, "-1");
    }

    public static void setUid(String uid) {
        KeyValueStore.put(UID_KEY, uid);
    }

    public static String getUserName() {
        return KeyValueStore.getWithDefault(USER_NAME_KEY, "*");
    }

    public static void setUserName(String userName) {
        KeyValueStore.put(USER_NAME_KEY, userName);
    }

    public static String getAdId() {
        return KeyValueStore.get(AD_ID);
    }

    public static void setAdId(String adId) {
        KeyValueStore.put(AD_ID, adId);
    }

    public static String getChannel() {
        return KeyValueStore.get(CHANNEL);
    }

    public static void setChannel(String channel) {
        KeyValueStore.put(CHANNEL, channel);
    }

    public static String getVivoCode() {
        return KeyValueStore.get(VIVO_CODE);
    }

    public static void setVivoCode(String code) {
        KeyValueStore.put(VIVO_CODE, code);
    }

    public static String getDid() {
        return KeyValueStore.get(DID_KEY);
    }

    public static void setDid(String did) {
        KeyValueStore.put(DID_KEY, did);
    }
}
