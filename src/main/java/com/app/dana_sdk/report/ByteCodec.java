package com.app.dana_sdk.report;

import android.util.Base64;

/** Bytes to Base64 text (no line breaks), for binary payloads sent as text. */
public final class ByteCodec {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
