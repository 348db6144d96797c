package com.ys.soul.request;

import com.ys.soul.request.base.Request;

/** PATCH request, params in a form body. */
public class PatchRequest<T> extends Request<T, PatchRequest<T>> {

    public PatchRequest(String url) {
        super(url, "PATCH", true);
    }
}
