package com.app.dana_sdk.report;

import android.text.TextUtils;

import java.util.Map;

/** Completes user-event parameters: a missing value becomes "*", the SDK's unknown mark. */
public final class EventParamFiller {

    public static void fill(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                entry.setValue("*");
            }
        }
    }
}
