/*
 * Static values shared by every request, each copied into RequestParams' signed params. oaid, imei
 * and from start as "", the rest as null, which RequestParams sends as "".
 */
package sdk.config;

/** The SDK's common request values, filled by SdkManager. */
public class SdkParams {
    public static String platform;
    public static String versionName;
    public static String appId;
    public static String appMeta;
    public static String packageName;
    public static String sdkVersion;
    public static String model;
    public static String osVersion;
    public static String packageVersion;
    public static String packageVersionName;
    public static String oaid = "";
    public static String imei = "";
    public static String from = "";
}
