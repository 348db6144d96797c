package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.UUID;

/**
 * Stand-in for the game center's SDK (sign-in, billing, role reports, forum, exit dialog). One
 * local account signs in; billing answers unpaid unless a test sets paid.
 */
public class GameCenterSDK {

    public static final String GAME_CENTER = "com.nearme.gamecenter";
    public static GameCenterSDK instance = new GameCenterSDK();
    /** Whether billing reports orders paid; only tests set it. */
    public static boolean paid;

    public String appSecret;
    public String ssoid;
    public String token;
    /** The account's verified age; 0 until it passes real-name verification. */
    public int age;
    public long lastTouch;
    public PayInfo lastPay;

    public static void init(String appSecret, Context context) {
        instance.appSecret = appSecret;
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    /** True when the game center started the game (it marks its launch intent). */
    public static boolean isFromGameCenter(Activity activity, Intent intent) {
        return intent.getBooleanExtra("from_game_center", false);
    }

    /** The minors' play-time monitor: a touch counts as play. */
    public void touchMonitor(MotionEvent event) {
        lastTouch = event.getEventTime();
    }

    public void startChildrenMonitor(Activity activity) {
        Log.i("GameCenterSDK", "play-time monitor on " + activity.getLocalClassName());
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        if (appSecret == null) {
            callback.onFailure("sdk not initialized", 1001);
            return;
        }
        if (ssoid == null) {
            ssoid = String.valueOf(100000000 + (int) (Math.random() * 900000000));
        }
        token = UUID.randomUUID().toString();
        callback.onSuccess(ssoid);
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not signed in", 1002);
        } else {
            callback.onSuccess("{\"token\":\"" + token + "\",\"ssoid\":\"" + ssoid + "\"}");
        }
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.token) || !ssoid.equals(param.ssoid)) {
            callback.onFailure("token invalid", 1003);
        } else {
            callback.onSuccess("{\"ssoid\":\"" + ssoid + "\",\"userName\":\"player" + ssoid.substring(5)
                    + "\",\"adId\":\"0\",\"channel\":\"" + GAME_CENTER + "\"}");
        }
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (token != null && age > 0) {
            callback.onSuccess(String.valueOf(age));
        } else {
            callback.onFailure(token == null ? "not signed in" : "not verified", 1004);
        }
    }

    public void doGetForumUrl(ApiCallback callback) {
        callback.onSuccess("https://forum.gamecenter.example/" + ssoid);
    }

    public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
        lastPay = payInfo;
        Log.i("GameCenterSDK", "pay " + payInfo.order + " amount " + payInfo.amount);
        if (paid) {
            callback.onSuccess(payInfo.order);
        } else {
            callback.onFailure("not paid", 1010);
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        Log.i("GameCenterSDK", "role " + param.roleId + " level " + param.roleLevel + " on " + param.realmId);
        if (token == null) {
            callback.onFailure("not signed in", 1002);
        } else {
            callback.onSuccess(param.roleId);
        }
    }

    public void launchGameCenter(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(GAME_CENTER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Plays the exit dialog: the player presses "exit". */
    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i("GameCenterSDK", "exit dialog: exit");
        callback.exitGame();
    }
}
