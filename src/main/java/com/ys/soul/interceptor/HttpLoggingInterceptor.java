/*
 * An okhttp interceptor that passes calls through untouched at level NONE. At BODY it logs the
 * method, url, headers and UTF-8 body before sending, then the status, url, headers and full body
 * of the answer. Both entries go to one java.util.logging Logger at colorLevel, which defaults to
 * INFO.
 */
package com.ys.soul.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Logs each request and its response, bodies included, through java.util.logging under the tag.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    public Logger logger;
    public Level printLevel = Level.NONE;
    public java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);

        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ')
                .append(request.url()).append('\n').append(request.headers());
        RequestBody body = request.body();
        if (body != null) {
            // writeTo copies the body into a separate buffer just for the log, and the request is
            // sent with its own body unchanged.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            log.append(buffer.readUtf8());
        }
        logger.log(colorLevel, log.toString());

        // The answer is logged only after proceed returns, so a call that fails with an
        // IOException logs the request alone and the exception propagates.
        okhttp3.Response response = chain.proceed(request);
        // peekBody copies the body, so the caller can still read it.
        logger.log(colorLevel, "<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + '\n' + response.headers()
                + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
