package sdk.core;

import android.content.Context;

import sdk.config.SdkParams;
import sdk.util.DeviceIdStore;
import sdk.util.SdkLog;

/** Takes the OAID the device's service answers: into SdkParams and the store. */
public class OaidListener {
    public SdkManager manager;
    public Context context;

    public OaidListener(SdkManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public void onOaid(String oaid) {
        SdkLog.d("oaid answered = " + oaid);
        SdkParams.oaid = oaid;
        DeviceIdStore.saveOaid(context, oaid);
    }
}
