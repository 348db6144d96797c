/*
 * Process-wide HTTP client holder: one lazily created Soul instance owns the main-thread Handler,
 * the shared OkHttpClient, and the common params and headers added through addDye and addBrush.
 * The static loop* factories create a new request object for each HTTP verb and URL. The call
 * adapters post their callbacks through darkHand. litBonfire builds the instance only once, so the
 * first call's Application and flag take effect and later calls return that same object.
 */
package com.ys.soul;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ys.soul.interceptor.HttpLoggingInterceptor;
import com.ys.soul.model.HttpHeaders;
import com.ys.soul.model.HttpParams;
import com.ys.soul.request.DeleteRequest;
import com.ys.soul.request.GetRequest;
import com.ys.soul.request.HeadRequest;
import com.ys.soul.request.OptionsRequest;
import com.ys.soul.request.PatchRequest;
import com.ys.soul.request.PostRequest;
import com.ys.soul.request.PutRequest;
import com.ys.soul.request.TraceRequest;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class Soul {

    public static final long MILLISECONDS_REFRESH = 300L;
    public static final long SECONDS_ONE_MINUTE = 60;

    /**
     * Null until the first bonfire() or litBonfire() call; it is public, so it can also be read
     * directly.
     */
    public static Soul bonfire = null;
    public Handler darkHand;                               //全局Handler对象
    public HttpParams dye;                                 //全局公共请求参数
    public HttpHeaders brush;                             //全局公共请求头
    public OkHttpClient weirdDoll;

    public Application ash;

    public static Soul bonfire() {
        return bonfire(false);
    }

    /**
     * Creates the instance with no Application if none exists yet. Because litBonfire skips all
     * setup once the instance exists, calling this before litBonfire(app) leaves ash null from
     * then on.
     */
    public static Soul bonfire(boolean ignoreHttpsCert) {
        if (bonfire == null) {
            litBonfire(null, ignoreHttpsCert);
        }
        return bonfire;
    }

    public static Soul litBonfire(Application application) {
        return litBonfire(application, false);
    }

    public static Soul litBonfire(Application application, boolean ignoreHttpsCert) {
        if (bonfire == null) {
            bonfire = new Soul();
            bonfire.ash = application;
            // The Handler is bound to the main Looper, so every Runnable posted through it runs on
            // the UI thread.
            bonfire.darkHand = new Handler(Looper.getMainLooper());

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("Soul");
            // Here the flag picks the logging level: BODY prints full request and response bodies
            // when true, and NONE prints nothing otherwise.
            httpLoggingInterceptor.setPrintLevel(ignoreHttpsCert ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            httpLoggingInterceptor.setColorLevel(Level.INFO);

            // The connect timeout is also 60 seconds (SECONDS_ONE_MINUTE), matching the read and
            // write timeouts.
            bonfire.weirdDoll = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .readTimeout(SECONDS_ONE_MINUTE, TimeUnit.SECONDS)   //全局的读取超时时间
                    .writeTimeout(SECONDS_ONE_MINUTE, TimeUnit.SECONDS)  //全局的写入超时时间
                    .connectTimeout(SECONDS_ONE_MINUTE, TimeUnit.SECONDS)
                    .build();
        }
        return bonfire;
    }

    /**
     * 普通模式，GET请求
     */
    public static <T> GetRequest<T> loopGet(String url) {
        return new GetRequest<>(url);
    }

    /**
     * 普通模式，POST请求
     */
    public static <T> PostRequest<T> loopPost(String url) {
        return new PostRequest<>(url);
    }

    /**
     * 普通模式，PUT请求
     */
    public static <T> PutRequest<T> loopPut(String url) {
        return new PutRequest<>(url);
    }

    /**
     * 普通模式，HEAD请求
     */
    public static <T> HeadRequest<T> loopHead(String url) {
        return new HeadRequest<>(url);
    }

    /**
     * 普通模式，DELETE请求
     */
    public static <T> DeleteRequest<T> loopDelete(String url) {
        return new DeleteRequest<>(url);
    }

    /**
     * 普通模式，OPTIONS请求
     */
    public static <T> OptionsRequest<T> loopOptions(String url) {
        return new OptionsRequest<>(url);
    }

    /**
     * 普通模式，TRACE请求
     */
    public static <T> TraceRequest<T> loopTrace(String url) {
        return new TraceRequest<>(url);
    }

    /**
     * 普通模式，PATCH请求
     */
    public static <T> PatchRequest<T> loopPatch(String url) {
        return new PatchRequest<>(url);
    }

    /**
     * 添加全局公共请求参数
     */
    public Soul addDye(HttpParams params) {
        // The holder is created on first use and later calls merge into it via put, so params from
        // several addDye calls accumulate. Returns this so calls can be chained.
        if (this.dye == null) {
            this.dye = new HttpParams();
        }
        this.dye.put(params);
        return this;
    }

    /**
     * Same lazy creation and merging as addDye, applied to the global headers; also returns this
     * for chaining.
     */
    public Soul addBrush(HttpHeaders headers) {
        if (this.brush == null) {
            this.brush = new HttpHeaders();
        }
        this.brush.put(headers);
        return this;
    }

    /**
     * Returns null until addDye has been called at least once, so callers must handle a null
     * result.
     */
    public HttpParams getDye() {
        return dye;
    }

    /**
     * Returns null until addBrush has been called at least once.
     */
    public HttpHeaders getBrush() {
        return brush;
    }
}
