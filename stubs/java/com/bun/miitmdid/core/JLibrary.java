package com.bun.miitmdid.core;

import android.content.Context;

/** Stand-in for the device-id (OAID) SDK's entry: keeps the context it is started with. */
public class JLibrary {
    public static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}
