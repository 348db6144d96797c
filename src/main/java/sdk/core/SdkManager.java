/*
 * Connects a game to its reporting server and to advertising channel SDKs. init fills the shared
 * SdkParams device fields and fetches a channel configuration on a background thread, blocking on
 * initLatch until it arrives. It then starts each channel whose check passes on that
 * configuration. initSdk resolves a device identifier and starts DeviceIdTimer, whose tick or
 * finish sends the activation request. The other public methods turn game events such as order,
 * login, register, role, level and payment into GET requests through Soul, with callbacks that
 * hold this manager. State is shared through static SdkParams fields, the lazily created instance,
 * channelConfig and initLatch.
 */
package sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.google.gson.Gson;
import com.xy.adsdk.callback.XYAInitCallBack;
import com.xy.adsdk.callback.XYAUpdateCallback;
import com.xy.adsdk.data.XYAChannelConfig;
import com.ys.soul.Soul;
import com.ys.soul.model.HttpParams;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;

import org.json.JSONObject;

import sdk.config.SdkParams;
import sdk.util.BaiduHelper;
import sdk.util.DeviceIdStore;
import sdk.util.DeviceUtil;
import sdk.util.GdtHelper;
import sdk.util.KuaiShouHelper;
import sdk.util.OaidHelper;
import sdk.util.RequestParams;
import sdk.util.SdkLog;
import sdk.util.TouTiaoHelper;
import sdk.util.UcHelper;
import sdk.util.crypto.CryptoUtil;
import text.util.TextHelper;

public class SdkManager {

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    public static SdkManager instance;
    public XYAInitCallBack initCallback;
    /**
     * Counts down 3000 ms, ticking every 1000 ms. initDeviceIds starts it to poll for an imei or
     * oaid before activation.
     */
    public DeviceIdTimer timer = new DeviceIdTimer(3000, 1000);
    /**
     * Holds the default configuration until fetchConfig replaces it with the decrypted server
     * copy. The channel checks in init and initSdk read whichever is present at that moment.
     */
    public XYAChannelConfig channelConfig = new XYAChannelConfig();
    /**
     * Has a count of one and is released in fetchConfig's finally block. Because it is static and
     * cannot be reset, any await after the first release returns at once.
     */
    public static CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * When non-empty, pay reports the payment under this value instead of the account it was
     * given.
     */
    public String uid = "";


    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * 启动sdk
     */
    public void init(Application context, String versionName) {
        // Runs on the calling thread before the configuration fetch is started.
        setupDeviceInfo(context, versionName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchConfig(context);
            }
        }).start();
        try {
            // Blocks the caller until fetchConfig counts down, so the channel checks below see the
            // fetched config, or the default one if the fetch failed. An interrupt is only
            // printed, and init carries on with whatever channelConfig holds.
            initLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //接入头条SDK
        if (channelConfig.checkTouTiao()) {
            TouTiaoHelper.init(context, channelConfig.tappid, channelConfig.tappname);
        }
        //接入baiduSDK
        if (channelConfig.checkBaiDu()) {
            BaiduHelper.init(context, channelConfig.baiduappid, channelConfig.baiduappname);
        }
        //接入GDT
        if (channelConfig.checkGDT()) {
            GdtHelper.init(context, channelConfig.gdtappid, channelConfig.gdtappname);
        }
        //uc
        if (channelConfig.checkUC()) {
            UcHelper.init(context, channelConfig.ucappid, channelConfig.ucappname);
        }


    }

    /**
     * 初始化sdk
     */
    public void initSdk(Context activity, XYAInitCallBack initCallback) {
        // Kept so DeviceIdTimer.onFinish can report a failure if no device id can be produced.
        this.initCallback = initCallback;
        // Activation happens later, from the timer, not within this call.
        initDeviceIds(activity);
        //uc
        UcHelper.onInitSdk();
        //接入快手
        if (channelConfig.checkKuaiShou()) {
            // The Context must really be an Activity when the Kuaishou channel is enabled, or this
            // cast throws ClassCastException.
            KuaiShouHelper.init((Activity) activity, channelConfig.kappid, channelConfig.kappname);
        }
        //接入百度
        BaiduHelper.onInitSdk();
    }

    /**
     * 创建订单
     */
    public void createOrder(Activity activity, String uid, String orderId, String money, String product_id) {
        // A null or empty product id becomes "", so the map never carries null for product_id.
        if (TextUtils.isEmpty(product_id)) {
            product_id = "";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("account", uid);
        map.put("orderid", orderId);
        map.put("money", money);
        map.put("product_id", product_id);

        HttpParams params = RequestParams.build(map);
        // Returns at once; the server's answer is handled by CreateOrderCallback.
        Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/createOrderLog").params(params).execute(new CreateOrderCallback(this));
    }

    public void checkUpdate(XYAUpdateCallback updateCallback) {
        // Passing null builds only the common parameters. The response reaches both
        // UpdateResultHandler and the caller's updateCallback.
        HttpParams params = RequestParams.build(null);
        Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/getApkUrl")
                .params(params)
                .execute(new UpdateCallback(SdkManager.this, new UpdateResultHandler(SdkManager.this), updateCallback));
    }


    public void onCreate(final Activity activity) {
        //kuaishou
        KuaiShouHelper.onCreate(activity);
    }

    /**
     * Forwarded to both helpers without checking channelConfig.
     */
    public void onResume(Activity activity) {
        KuaiShouHelper.onResume(activity);
        //gdt
        GdtHelper.onResume(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        BaiduHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void onDestroy() {
        UcHelper.onDestroy();
    }


    /**
     * 上报登录
     */
    public void login(String account, String isGuest) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("is_guest", isGuest);

        HttpParams params = RequestParams.build(map);
        Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/login")
                .params(params)
                .execute(new LoginCallback(SdkManager.this, new LoginResultHandler(SdkManager.this), account));
    }

    public void createRole(String account, String extra, String roleName, String isGuest) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("", extra);
        map.put("roleName", roleName);
        map.put("is_guest", isGuest);

        HttpParams params = RequestParams.build(map);
        Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/createRole")
                .params(params)
                .execute(new CreateRoleCallback(SdkManager.this));
    }

    public void pay(String account, String money, String orderId, String extra, String isGuest) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("", extra);
        map.put("money", money);
        map.put("orderId", orderId);
        map.put("is_guest", isGuest);

        HttpParams params = RequestParams.build(map);
        Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/pay")
                .params(params)
                .execute(new PayCallback(SdkManager.this));

        // 充值上报
        reportPay(!TextUtils.isEmpty(uid) ? uid : account, money, orderId);
    }

    // 充值成功后上报
    public final void reportPay(String account, String money, String orderId) {
        String sig, timestamp;
        sig = "";
        // Unix time in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        timestamp = "" + System.currentTimeMillis() / 1000;
        try {
            // The signed text joins account, app meta, app id, source, imei, version and oaid in a
            // fixed order, and the timestamp is passed to sign separately. Reordering the pieces
            // changes the signature. If signing or encoding throws, sig stays "" and the request
            // is still sent.
            sig = URLEncoder.encode(CryptoUtil.sign("uid="
                    + account + "" + SdkParams.appMeta + "&appid=" + SdkParams.appId + "&from=" + SdkParams.from
                    + "&imei=" + SdkParams.imei + "" + SdkParams.versionName
                    + "&oaid=" + SdkParams.oaid, "", timestamp), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Soul.loopGet("")
                .params("", sig)
                .params("", timestamp)
                .execute(new PayReportCallback(this, new PayReportResultHandler(this), account, money, orderId));
    }

    public void register(String account, String isGuest) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("is_guest", isGuest);
        HttpParams params = RequestParams.build(map);
        Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/register")
                .params(params)
                .execute(new RegisterCallback(this, new RegisterResultHandler(this), account));
    }

    public void upgradeLevel(String account, String extra, String level) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("", extra);
        map.put("level", level);

        HttpParams params = RequestParams.build(map);
        Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/upgradelevel")
                .params(params)
                .execute(new UpgradeLevelCallback(this));
    }

    public final void reportUidRequest(String uid) {
        String sig, timestamp;
        timestamp = "" + System.currentTimeMillis() / 1000;
        try {
            // Built the same way as the payment signature; on failure sig falls back to "".
            sig = URLEncoder.encode(CryptoUtil.sign("uid=" + uid + "" + SdkParams.appMeta + "&appid="
                    + SdkParams.appId + "&from=" + SdkParams.from + "&imei=" + SdkParams.imei
                    + "" + SdkParams.versionName + "&oaid=" + SdkParams.oaid, "", timestamp), "UTF-8");
        } catch (Exception e) {
            sig = "";
            e.printStackTrace();
        }
        Soul.loopGet("")
                .params("", TextHelper.concat(timestamp, ""))
                .params("", sig)
                .execute(new UidReportCallback(this, new UidReportResultHandler(this), uid));
    }

    /**
     * Runs synchronously on init's background thread: execute() without a callback returns the
     * Response directly. The "result" object is decrypted, and Gson maps it into XYAChannelConfig.
     * If any step throws, the previous channelConfig is kept.
     */
    public final void fetchConfig(Application application) {
        try {
            HttpParams params = RequestParams.build(null);
            Response response = Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/sdkConfig").params(params).execute();
            String body = response.body().string();
            JSONObject json = new JSONObject(body).optJSONObject("result");
            Gson gson = new Gson();
            String info = CryptoUtil.decrypt(json.optString(""), "", json.optString(""));
            SdkLog.d("info = "+info);
            channelConfig = gson.fromJson(info, XYAChannelConfig.class);
            // Gson yields null for empty input, so this fallback keeps channelConfig non-null for
            // the checks in init.
            if (channelConfig == null) channelConfig = new XYAChannelConfig();
        } catch (Exception e) {
            SdkLog.d("error = " + e.toString());
            e.printStackTrace();
        } finally {
            // Placed in finally so init is released on success and on every exception alike.
            initLatch.countDown();
        }

    }

    public final void setupDeviceInfo(Context context, String versionName) {
        SdkParams.platform = "android";
        SdkParams.versionName = versionName;
        SdkParams.appId = DeviceUtil.getAppId(context);
        SdkParams.appMeta = DeviceUtil.getAppMeta(context);
        SdkParams.packageName = context.getPackageName();
        // The reported SDK version is fixed at "7".
        SdkParams.sdkVersion = String.valueOf(7);
        SdkParams.model = Build.MODEL;
        SdkParams.osVersion = Build.VERSION.RELEASE;
        SdkParams.packageVersion = String.valueOf(DeviceUtil.getVersionCode(context));
        SdkParams.packageVersionName = DeviceUtil.getVersionName(context);
        try {
            SdkParams.oaid = DeviceIdStore.getOaid(context);
            SdkLog.d("oaid = " + SdkParams.oaid);
            //开启sdk
            if (TextUtils.isEmpty(SdkParams.oaid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                JLibrary.InitEntry(context);
                new OaidHelper(new OaidListener(this, context)).requestOaid(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLog.d(TextHelper.newBuilder("").append(SdkParams.versionName).toString());
        SdkLog.d("appid = " + SdkParams.appId);
        SdkLog.d("" + SdkParams.appMeta);
        SdkLog.d("packageName = " + SdkParams.packageName);
        SdkLog.d("version = " + SdkParams.sdkVersion);
        SdkLog.d("model = " + SdkParams.model);
        SdkLog.d("osVersion = " + SdkParams.osVersion);
        SdkLog.d("packageVersion = " + SdkParams.packageVersion);
        SdkLog.d("packageVersionName = " + SdkParams.packageVersionName);


    }

    public final void sendLogin(final String uid) {
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String timestamp = "" + currentTimeSeconds;
        String sig = "";
        try {
            // Unlike the other signatures, this one also includes &time= with the same seconds
            // value that is sent as the timestamp.
            sig = URLEncoder.encode(CryptoUtil.sign("uid=" + uid + "" + SdkParams.appMeta + "&appid="
                    + SdkParams.appId + "&from=" + SdkParams.from + "&time=" + currentTimeSeconds + "&imei=" + SdkParams.imei
                    + "" + SdkParams.versionName + "&oaid=" + SdkParams.oaid, "", timestamp), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Soul.loopGet("https://www.sdk-host.example/api/andsdk/loginSend")
                .params("", TextHelper.concat(timestamp, ""))
                .params("", sig)
                .execute(new LoginSendCallback(SdkManager.this, new LoginSendResultHandler(SdkManager.this), uid));
    }

    public final void initDeviceIds(Context context) {
        SdkParams.imei = DeviceUtil.getImei(context);
        SdkLog.d("" + TextHelper.newBuilder("equip = ").append(SdkParams.imei).toString());
        // Below Android P, an empty imei is replaced by a generated id and saved. From P on it
        // stays empty, so the timer waits for an oaid instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (TextUtils.isEmpty(SdkParams.imei)) {
                SdkParams.imei = DeviceUtil.createDeviceId();
                DeviceIdStore.saveImei(context, SdkParams.imei);
            }
        }
        timer.start();
    }

    public final void activate() {
        HttpParams params = RequestParams.build(null);
        Soul.loopGet("https://www.sdk-host.example/shgame/garagekit/active")
                .params(params)
                .execute(new ActivateCallback(SdkManager.this, new ActivateResultHandler(SdkManager.this)));
    }

    public String getOaid() {
        // Reads the shared field, which can still be empty while the asynchronous oaid request is
        // pending.
        return SdkParams.oaid;
    }


    /**
     * Inner class, so its callbacks can reach activate and initCallback of the enclosing manager.
     */
    public class DeviceIdTimer extends CountDownTimer {

        public DeviceIdTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SdkLog.d(TextHelper.newBuilder("imei = ").append(SdkParams.imei).toString());
            SdkLog.d("oaid = " + SdkParams.oaid);

            // Keeps waiting while both ids are empty. Once either exists, the timer is cancelled,
            // so onFinish never runs and activate is sent once from here. For example, an oaid
            // arriving within the 3-second window triggers activation at the next tick.
            if (TextUtils.isEmpty(SdkParams.imei) && TextUtils.isEmpty(SdkParams.oaid)) {
                return;
            }
            cancel();
            activate();
        }

        @Override
        public void onFinish() {
            // Reached only if no tick found an id. The imei is then replaced by a generated one,
            // and if even that is empty the init callback gets "-3" and no activation is sent.
            SdkParams.imei = DeviceUtil.createDeviceId();
            if (TextUtils.isEmpty(SdkParams.imei)) {
                if (initCallback != null) {
                    initCallback.onFail("-3", "");
                }
                return;
            }
            // Saved through DeviceIdStore using JLibrary's context rather than the context passed
            // to initDeviceIds.
            DeviceIdStore.saveImei(JLibrary.context, SdkParams.imei);
            activate();
        }
    }


}
