package com.app.dana_sdk.report.device;

import android.content.Context;

import com.app.dana_sdk.MgDataSdk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        try {
            return file != null && file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public void set(String did) {
        File file = file();
        try {
            if (file != null) {
                Files.write(file.toPath(), did.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
        }
    }
}
