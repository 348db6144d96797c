package com.ys.soul.model;

/**
 * Result of one call: the converted body on success, the exception on error, plus the raw okhttp
 * call and response (the response is null when none arrived).
 */
public class Response<T> {

    public T body;
    public Throwable exception;
    public okhttp3.Call rawCall;
    public okhttp3.Response rawResponse;
    public boolean isFromCache;

    public static <T> Response<T> success(boolean isFromCache, T body, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(boolean isFromCache, okhttp3.Call rawCall, okhttp3.Response rawResponse, Throwable exception) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.exception = exception;
        return response;
    }
}
