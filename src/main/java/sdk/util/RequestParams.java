/*
 * Builds each request's parameters by merging fourteen common pairs and the caller's map into a
 * TreeMap. Keys therefore come out sorted, and a caller key replaces a common one. Each pair goes
 * into both the HTTP params and the string that is signed, with null values sent and signed as "".
 * A null map yields only the common pairs.
 */
package sdk.util;

import com.ys.soul.model.HttpParams;

import java.util.Map;
import java.util.TreeMap;

import sdk.config.SdkParams;
import sdk.util.crypto.CryptoUtil;

/** The common params plus the call's own, and "sign": MD5 of the sorted "k=v&" pairs + the key ("", as SdkManager's own signing calls give it) + time. */
public class RequestParams {
    public static HttpParams build(Map<String, String> map) {
        // Whole seconds, for example 5999 ms gives "5"; the same string is a common param and goes
        // to sign.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String[] common = {"appid", SdkParams.appId, "app_meta", SdkParams.appMeta, "platform", SdkParams.platform,
                "sdk_version", SdkParams.sdkVersion, "version_name", SdkParams.versionName, "package_name", SdkParams.packageName,
                "package_version", SdkParams.packageVersion, "package_version_name", SdkParams.packageVersionName,
                "model", SdkParams.model, "os_version", SdkParams.osVersion, "imei", SdkParams.imei,
                "oaid", SdkParams.oaid, "from", SdkParams.from, "time", time};
        TreeMap<String, String> all = new TreeMap<>();
        // Walks the flat array two at a time, key then value, so its length must stay even.
        for (int i = 0; i < common.length; i += 2) {
            all.put(common[i], common[i + 1]);
        }
        if (map != null) {
            all.putAll(map);
        }
        HttpParams params = new HttpParams();
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            params.put(entry.getKey(), value);
            // Example: {uid=42} adds "uid=42&" between the "time" and "version_name" pairs, since
            // TreeMap orders keys by character ("app_meta" sorts before "appid" because '_' is
            // below 'i'). The string keeps a trailing '&'.
            content.append(entry.getKey()).append('=').append(value).append('&');
        }
        // Added after the loop, so "sign" is never part of its own input.
        params.put("sign", CryptoUtil.sign(content.toString(), "", time));
        return params;
    }
}
