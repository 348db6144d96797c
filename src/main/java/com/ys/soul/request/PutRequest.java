package com.ys.soul.request;

import com.ys.soul.request.base.Request;

/** PUT request, params in a form body. */
public class PutRequest<T> extends Request<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url, "PUT", true);
    }
}
