/*
 * Holds static build metadata for the SDK: package name, build type, version code and name, and an
 * initialized flag.
 */
package com.app.dana_sdk;

/**
 * Build configuration of the SDK.
 */
public final class SdkConfig {

    public static String packageName = "com.app.dana_sdk";
    public static String buildType = "release";
    public static String extra = "";

    public static int versionCode = 1;
    public static String versionName = "1.0";

    public static boolean initialized;
}
