package com.ys.soul.request;

import com.ys.soul.request.base.Request;

/** TRACE request, params in the url. */
public class TraceRequest<T> extends Request<T, TraceRequest<T>> {

    public TraceRequest(String url) {
        super(url, "TRACE", false);
    }
}
