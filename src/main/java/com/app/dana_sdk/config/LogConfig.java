package com.app.dana_sdk.config;

/**
 * Settings and send state of the analytics SDK. The collector knows the secret for this topic.
 */
public class LogConfig {
    public static boolean debug;
    /** The record's project; MgDataSdk.init sets it from MG_APP_ID. */
    public static String appId;
    public static String topic = "dana_log";
    public static String secret = "dana_secret_2";
    /** Gzip the record before encrypting it. */
    public static boolean compress;
    /** True while a report task runs. */
    public static boolean sending;
    /** Failed sends so far, across all tasks. */
    public static int retryCount;
    public static String url = "http://log.dana.example/log";

    public static String getUrl() {
        return url;
    }
}
