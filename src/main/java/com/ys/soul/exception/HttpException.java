package com.ys.soul.exception;

/** Errors the library raises itself (as opposed to okhttp's IOExceptions). */
public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }

    public static HttpException COMMON(String message) {
        return new HttpException(message);
    }

    /** The server answered 404 or 5xx. */
    public static HttpException NET_ERROR() {
        return new HttpException("network error, the server answered 404 or 5xx");
    }
}
