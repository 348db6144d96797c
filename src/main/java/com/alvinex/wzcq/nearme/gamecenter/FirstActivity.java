/*
 * Runs launcher startup in EnterGame. It picks the remote config address from GameConfig.gameName
 * and guards against a second launch. It then wires the shared GameRuntime, the crash handler and
 * the UpdateUiManager singleton to this activity, and finally starts the config download. Order
 * matters: runtime.context is set first because the content view and every view lookup go through
 * it, and the view lookups only work after the loading layout is set.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import base.tools.res.ResourceUtil;

import game.launcher.core.config.GameConfig;
import game.launcher.core.config.ResType;
import game.launcher.core.state.LaunchState;
import game.launcher.core.navigation.ActivityRedirector;
import game.launcher.core.crash.CrashHandler;
import game.launcher.core.ui.LogoHideRunnable;
import game.launcher.core.ui.RestartClickListener;
import game.launcher.core.ui.RestartLaterClickListener;
import game.launcher.core.ui.UpdateClickListener;
import game.launcher.core.ui.UpdateUiManager;
import game.launcher.core.runtime.GameHandler;
import game.launcher.core.runtime.GameRuntime;
import game.launcher.core.runtime.RuntimeCallback;
import game.launcher.core.network.download.ConfigDownloader;
import game.launcher.core.util.AppUtil2;

import my.alvinex.common.FirstActivityBase;

public class FirstActivity extends FirstActivityBase {

    @Override
    public void EnterGame() {
        GameConfig.packageName = "com.alvinex.wzcq.nearme.gamecenter";
        String configUrl = "http://config.game.example/config2019/android_oppoup_hjhj2019_encrypt.json";
        // Any other value, including null when no version was picked, keeps the default HJ config.
        if ("WZ".equals(GameConfig.gameName)) {
            configUrl = "http://config2.game.example:83/config_hjwz_android2019/android_oppoup_hjwz2019_encrypt.json";
        }
        GameRuntime runtime = GameRuntime.getInstance();
        Activity current = GameRuntime.currentActivity;
        boolean repeatOpen;
        // 已有其他界面在运行时直接跳转
        if (current != null && !current.equals(this) && GameRuntime.getInstance().started) {
            Log.e("WZCQ-LOG", "repeatOpenActivity 重复");
            ActivityRedirector.redirect(runtime.context, runtime.mainActivityClass);
            repeatOpen = true;
        } else {
            GameRuntime.currentActivity = this;
            repeatOpen = false;
        }
        if (!repeatOpen) {
            // Must be assigned before the setContentView and findViewById calls below, which all
            // use runtime.context.
            runtime.context = this;
            runtime.mainActivityClass = MainActivity.class;
            getPackageName();
            RuntimeCallback callback = new RuntimeCallback(runtime);
            // The handler is created here and handed to the UI manager further down.
            GameRuntime.handler = new GameHandler(runtime, callback);
            ResourceUtil.prepare();
            AppUtil2.applyWindowFlags(this);
            ((Activity) runtime.context).setContentView(ResourceUtil.getResId(this, "loadingwnd", ResType.layout));

            // 注册崩溃处理
            if (CrashHandler.instance == null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                synchronized (CrashHandler.class) {
                    if (CrashHandler.instance == null) {
                        CrashHandler.instance = new CrashHandler();
                    }
                }
            }
            CrashHandler crashHandler = CrashHandler.instance;
            ResourceUtil.prepare();
            // The previous default handler is saved in defaultHandler before it is replaced, so it
            // is not lost.
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            // Keeps the application context rather than the activity.
            crashHandler.context = runtime.context.getApplicationContext();

            // 绑定加载界面控件
            UpdateUiManager uiManager = UpdateUiManager.getInstance();
            Context uiContext = runtime.context;
            uiManager.context = uiContext;
            uiManager.handler = GameRuntime.handler;
            uiManager.activity = (Activity) uiContext;
            // Views are resolved by name through ResourceUtil.getResId. This works only because
            // the loadingwnd layout was set above.
            uiManager.logo = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "logo", ResType.id));
            uiManager.firstActivityWnd = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "FirstActivityWnd", ResType.id));
            uiManager.updateLoadingWnd = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "updateloadingWnd", ResType.id));
            uiManager.downProgressBar = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "downProgressBar", ResType.id));
            uiManager.downProgressLabel = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "downProgressLabel", ResType.id));
            uiManager.downDescLabel = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "downDescLabel", ResType.id));
            uiManager.loadingRotate = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "loading_rotate", ResType.id));
            uiManager.updateTipWnd = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "updateTipWnd", ResType.id));
            uiManager.restartTipWnd = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "restartTipWnd", ResType.id));
            uiManager.btnRestart = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "btnrestart", ResType.id));
            uiManager.btnRestartLater = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "btnrestartlater", ResType.id));
            uiManager.btnRestart.setOnClickListener(new RestartClickListener(uiManager));
            uiManager.btnRestartLater.setOnClickListener(new RestartLaterClickListener(uiManager));
            uiManager.updateDesc = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "updateDesc", ResType.id));
            uiManager.errorTipWnd = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "errorTipWnd", ResType.id));
            uiManager.errorTipCode = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "errorTip_code", ResType.id));
            uiManager.errorTipDesc = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "errorTip_desc", ResType.id));
            uiManager.errorTipBtn = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "errorTip_btn", ResType.id));
            uiManager.btnUpdate = uiManager.activity.findViewById(ResourceUtil.getResId(uiContext, "btnupdate", ResType.id));
            uiManager.btnUpdate.setOnClickListener(new UpdateClickListener(uiManager));
            // Every panel starts hidden, so only the logo is visible while it fades in.
            uiManager.firstActivityWnd.setVisibility(View.INVISIBLE);
            uiManager.updateTipWnd.setVisibility(View.INVISIBLE);
            uiManager.updateLoadingWnd.setVisibility(View.INVISIBLE);
            uiManager.loadingRotate.setVisibility(View.INVISIBLE);
            uiManager.restartTipWnd.setVisibility(View.INVISIBLE);
            uiManager.errorTipWnd.setVisibility(View.INVISIBLE);

            // 淡入显示 logo
            uiManager.logo.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(animation);
            // The fade lasts 3000 ms and the hide is posted at 4000 ms, so the logo stays fully
            // visible for about one second.
            set.setDuration(3000L);
            uiManager.logo.startAnimation(set);
            new Handler().postDelayed(new LogoHideRunnable(uiManager), 4000L);

            // The launch state is set before the download starts.
            GameConfig.launchState = LaunchState.Version_Loading;
            GameConfig.appInfo = AppUtil2.getAppInfo(this);
            runtime.configDownloader = new ConfigDownloader(runtime.context);
            // The chosen URL passes through ResourceUtil.buildRequestUrl before the request is
            // made.
            runtime.configDownloader.download(ResourceUtil.buildRequestUrl(configUrl));
        }
    }


}
