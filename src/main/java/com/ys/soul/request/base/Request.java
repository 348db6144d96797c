package com.ys.soul.request.base;

import com.ys.soul.Soul;
import com.ys.soul.adapter.CallImpl;
import com.ys.soul.callback.Callback;
import com.ys.soul.model.HttpHeaders;
import com.ys.soul.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

/**
 * One HTTP request on Soul's shared client. The subclasses only name their method and whether the
 * params go into a form body or into the url.
 */
public abstract class Request<T, R extends Request> {

    public String url;
    public String method;
    public boolean hasBody;
    public int retryCount = 3;                              //socket timeouts retried this often
    public HttpParams params = new HttpParams();
    public HttpHeaders headers = new HttpHeaders();
    public Callback<T> callback;

    public Request(String url, String method, boolean hasBody) {
        this.url = url;
        this.method = method;
        this.hasBody = hasBody;
        // Global params and headers first, so the request's own params can replace them.
        Soul soul = Soul.bonfire();
        if (soul.getDye() != null) params.put(soul.getDye());
        if (soul.getBrush() != null) headers.put(soul.getBrush());
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * The callback given to execute(Callback) also converts the response.
     */
    public Callback<T> getConverter() {
        return callback;
    }

    /**
     * Throws for a malformed url, e.g. an empty one.
     */
    protected okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (hasBody) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return builder.url(url).method(method, form.build()).build();
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.url(urlBuilder.build()).method(method, null).build();
    }

    public okhttp3.Call getRawCall() {
        return Soul.bonfire().weirdDoll.newCall(generateRequest());
    }

    /**
     * 同步请求, returns the raw response; the caller reads and closes its body.
     */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /**
     * 异步请求, callbacks on the main thread.
     */
    public void execute(Callback<T> callback) {
        this.callback = callback;
        new CallImpl<>(this).execute(callback);
    }
}
