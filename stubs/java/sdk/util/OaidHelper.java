package sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

import sdk.core.OaidListener;

/** Stands in for the device's OAID service: answers an id hashed from the device's ANDROID_ID and build. */
public class OaidHelper {
    public OaidListener listener;

    public OaidHelper(OaidListener listener) {
        this.listener = listener;
    }

    public void requestOaid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onOaid(UUID.nameUUIDFromBytes((androidId + Build.FINGERPRINT).getBytes()).toString());
    }
}
