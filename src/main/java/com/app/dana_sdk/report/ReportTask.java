/*
 * Builds one analytics event and posts it to the configured endpoint on whatever thread runs it.
 * run fills an EventRecord with IDs from DeviceInfo and SessionStore, then merges device
 * attributes and the caller's extras into its properties. The serialized JSON is optionally
 * gzipped and encoded, encrypted with LogConfig.secret, and sent as a POST with an MD5-signed
 * Authorization header. A failure while sending updates the shared LogConfig.sending and
 * retryCount fields and requeues the same event through EventSender.
 */
package com.app.dana_sdk.report;

import android.os.Build;
import android.text.TextUtils;

import com.app.dana_sdk.config.LogConfig;
import com.app.dana_sdk.event.EventRecord;
import com.app.dana_sdk.report.crypto.PayloadCipher;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class ReportTask implements Runnable {
    public String eventKey;
    public Map extras;

    /**
     * The map is read only when run executes, so changes the caller makes before then appear in
     * the report.
     */
    public ReportTask(String key, Map properties) {
        this.eventKey = key;
        this.extras = properties;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        BufferedOutputStream bos = null;
        OutputStream os = null;
        InputStream is = null;
        EventRecord record = new EventRecord();
        record.appId = LogConfig.appId;
        record.deviceId = DeviceInfo.getDeviceId();
        record.eventName = this.eventKey;
        // getDeviceId runs twice in building the record, and each call writes the ID back to
        // storage.
        record.eventId = Md5Util.md5(record.eventName + LogConfig.appId + DeviceInfo.getDeviceId() + System.currentTimeMillis());
        record.userId = SessionStore.getUid();
        record.timestamp = "" + System.currentTimeMillis();

        // generate extras data
        JSONObject maps = new JSONObject();
        try {
            maps.put("_osver", Build.VERSION.RELEASE);
            maps.put("_os", "android");
            maps.put("_mfr", Build.MANUFACTURER);
            maps.put("_wifi", true);
            maps.put("_appver", DeviceInfo.getAppVersion());
            maps.put("_res", DeviceInfo.getScreenResolution());
            maps.put("_carrier", DeviceInfo.getCarrier());
            maps.put("_nettype", DeviceInfo.getNetworkType());
            maps.put("_model", Build.BRAND + ":" + Build.MODEL);
            maps.put("_sdkver", "3.0.0");
            maps.put("imei", DeviceInfo.getImei());
            maps.put("ouid", SessionStore.getUid());

            if (!TextUtils.isEmpty(SessionStore.getAdId())) {
                maps.put("ad_id", SessionStore.getAdId());
            }
            if (!TextUtils.isEmpty(SessionStore.getChannel())) {
                maps.put("channel", SessionStore.getChannel());
            }
            if (!TextUtils.isEmpty(SessionStore.getVivoCode())) {
                maps.put("code", SessionStore.getVivoCode());
            }

            // Extras are put last, so a key such as "_os" replaces the built-in value. A null map
            // or any put failure ends the block silently, keeping only the entries already added.
            for (Object k : extras.entrySet()) {
                Map.Entry entry = (Map.Entry) k;
                maps.put((String) entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
        }
        record.properties = maps;

        String content = record.toJson();
        boolean compress = LogConfig.compress;
        try {
            // If any encoding or encryption step throws, content keeps its previous value.
            if (compress) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream(content.getBytes().length);
                GZIPOutputStream gzip = new GZIPOutputStream(bytes);
                gzip.write(content.getBytes());
                gzip.close();
                byte[] gzipBytes = bytes.toByteArray();
                bytes.close();
                content = PayloadCipher.encrypt(new String(ByteCodec.encode(gzipBytes)), LogConfig.secret);
            } else {
                content = PayloadCipher.encrypt(content, LogConfig.secret);
            }
        } catch (Exception e) {
        }
        try {
            URL url = new URL(LogConfig.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            try {
                conn.addRequestProperty("User-Agent", "DanaAnalytics Android SDK");
            } catch (Exception e) {
                e.printStackTrace();
            }
            conn.addRequestProperty("Dry-Run", "false");
            conn.setFixedLengthStreamingMode(content.getBytes().length);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The signature covers the final payload, so it must be computed after encryption; the
            // "2" matches the Version header.
            conn.setRequestProperty("Authorization", Md5Util.md5(LogConfig.secret
                    + LogConfig.topic + "2"
                    + LogConfig.secret + content));
            conn.setRequestProperty("Content-Type", compress ? "encryption/x-gzip"
                    : "encryption/json");
            conn.setRequestProperty("Version", "2");
            conn.setRequestProperty("Topic", LogConfig.topic);
            os = conn.getOutputStream();
            bos = new BufferedOutputStream(os);
            bos.write(content.getBytes("UTF-8"));
            bos.flush();
            bos.close();
            os.close();
            // Nulling the closed streams keeps the finally block from closing them again.
            bos = null;
            os = null;
            int respCode = conn.getResponseCode();
            // getInputStream throws FileNotFoundException for some error statuses, so the error
            // stream is read instead to log the server's reply.
            try {
                is = conn.getInputStream();
            } catch (FileNotFoundException fe) {
                is = conn.getErrorStream();
            }

            byte[] respBytes = EventSender.readAll(is);
            is.close();
            is = null;
            final String response = new String(respBytes, "UTF-8");

            // Non-200 codes are only logged; resends happen only on exceptions.
            if (respCode == HttpURLConnection.HTTP_OK) {
                Logger.info(String.format("valid message: %s", record.toJson()));
            } else {
                Logger.info(String.format("invalid message: %s", record.toJson()));
                Logger.info(String.format("ret_code: %d", respCode));
                Logger.info(String.format("ret_content: %s", response));
            }
        } catch (Exception e) {
            // retryCount lives in LogConfig rather than in this task, so failures of different
            // events add up toward the limit of three.
            LogConfig.sending = false;
            LogConfig.retryCount++;
            if (LogConfig.retryCount < 3) {
                EventSender.send(eventKey, extras);
            }
            Logger.info("Exception: " + e.getMessage());
        } finally {
            // Only streams left open by an exception are still non-null here; their close errors
            // are ignored.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
