package com.ys.soul.request;

import com.ys.soul.request.base.Request;

/** HEAD request, params in the url. */
public class HeadRequest<T> extends Request<T, HeadRequest<T>> {

    public HeadRequest(String url) {
        super(url, "HEAD", false);
    }
}
