/*
 * Persists a device id as raw UTF-8 in a single file under the app's files dir, reached through
 * one shared instance. Reads and writes both need MgDataSdk.mContext. Before it is set, get gives
 * "" and set does nothing, and an I/O exception is handled the same way.
 */
package com.app.dana_sdk.report.device;

import android.content.Context;

import com.app.dana_sdk.MgDataSdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Keeps the device id in a file of the app's files dir, apart from the SDK's preferences. */
public final class DeviceIdStore {
    static final DeviceIdStore INSTANCE = new DeviceIdStore();

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    File file() {
        Context context = MgDataSdk.mContext;
        return context == null ? null : new File(context.getFilesDir(), "dana_did");
    }

    /** The stored id, or "" when there is none. */
    public String get() {
        File file = file();
        if (file == null || !file.exists()) {
            return "";
        }
        // The whole file content is returned as the id, without trimming.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public void set(String did) {
        File file = file();
        if (file == null) {
            return;
        }
        // FileOutputStream truncates the file, so a shorter id fully replaces a longer one.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(did.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
        }
    }
}
