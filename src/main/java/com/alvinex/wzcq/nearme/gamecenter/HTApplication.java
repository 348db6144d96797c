/*
 * Acts as a host that stands in for MYApplication. attachBaseContext records this host and its
 * source path in ProxyRuntime and resolves the CPU ABI. It then runs the bootstrap initializer,
 * creates the real application by reflection and attaches this host as that application's base
 * context. onCreate initializes the SDK and the runtime, then forwards onCreate to the real
 * application if it was created.
 */
package com.alvinex.wzcq.nearme.gamecenter;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;

import com.xy.adsdk.XYASDK;

import game.launcher.core.config.GameConfig;
import game.launcher.core.runtime.AppBootstrap;
import game.launcher.core.runtime.ProxyRuntime;
import game.launcher.core.util.AppLog;

import java.lang.reflect.Method;

public class HTApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 关闭调试日志
        AppLog.enabled = false;
        // 设置宿主参数
        ProxyRuntime.hostApplication = this;
        ProxyRuntime.realApplicationName = realApplicationName;
        ProxyRuntime.sourceDir = getApplicationInfo().sourceDir;

        // 根据 so 目录名确定 CPU 架构
        resolveCpu:
        {
            try {
                String nativeLibraryDir = ProxyRuntime.hostApplication.getApplicationInfo().nativeLibraryDir;
                // A directory such as ".../lib/arm64" gives "arm64". A path ending in "/" puts
                // start at the string length and falls back to Build.CPU_ABI.
                int start = nativeLibraryDir.lastIndexOf("/") + 1;
                if (start >= nativeLibraryDir.length()) {
                    GameConfig.cpuAbi = Build.CPU_ABI;
                    break resolveCpu;
                }
                GameConfig.cpuAbi = nativeLibraryDir.substring(start);
            } catch (Exception e) {
                GameConfig.cpuAbi = Build.CPU_ABI;
            }
            AppLog.log("Cpu:" + GameConfig.cpuAbi);
            String lowerAbi = GameConfig.cpuAbi.toLowerCase();
            // A name containing neither arm nor x86 is replaced by the first supported ABI.
            if (!lowerAbi.contains("arm") && !lowerAbi.contains("x86")) {
                GameConfig.cpuAbi = Build.SUPPORTED_ABIS[0];
                AppLog.log("AndroidInfo.appCpu:" + GameConfig.cpuAbi);
            }
        }

        // 通过反射调用引导类的初始化方法
        try {
            // The class named by bootstrapClassName must be an AppBootstrap with a no-arg
            // constructor. If this step fails, the error is only logged.
            AppBootstrap bootstrap = (AppBootstrap) Class.forName(ProxyRuntime.bootstrapClassName).newInstance();
            // The method is looked up on AppBootstrap itself and made accessible before it is
            // invoked with the host application.
            Method initMethod = AppBootstrap.class.getDeclaredMethod("a", Context.class);
            initMethod.setAccessible(true);
            initMethod.invoke(bootstrap, ProxyRuntime.hostApplication);
        } catch (Exception e) {
            Log.e("WZCQ-LOG", "真实application重新初始化异常", e);
        }

        try {
            Class<?> realApplicationClass = Class.forName(ProxyRuntime.realApplicationName);
            // The same instance is kept both as the Application and as the ContextWrapper used
            // below.
            ProxyRuntime.realApplicationInstance = (Application) (ProxyRuntime.realContextWrapper = (ContextWrapper) realApplicationClass.newInstance());
        } catch (Exception e) {
            Log.e("WZCQ-LOG","反射真实application异常", e);
        }

        try {
            // attachBaseContext is protected, hence reflection with setAccessible. Unlike the
            // steps above, a failure here is rethrown instead of being logged.
            Method attachMethod = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attachMethod.setAccessible(true);
            attachMethod.invoke(ProxyRuntime.realContextWrapper, ProxyRuntime.hostApplication);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        // Stays null if creation failed, and onCreate then skips forwarding.
        this.realApplication = ProxyRuntime.realApplicationInstance;
    }

    public Application realApplication;

    /**
     * Field initializers run during construction, before the framework calls attachBaseContext, so
     * this name is already set when it is read there.
     */
    public String realApplicationName = MYApplication.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
        XYASDK.initApplication(this,"YOUR_XY_APP_ID");
        // 初始化运行时
        ProxyRuntime.initRuntime();
        if (realApplication != null) {
            // Forwarded only after the SDK and runtime are initialized.
            realApplication.onCreate();
        }
    }
}
