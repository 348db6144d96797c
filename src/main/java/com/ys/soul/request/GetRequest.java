package com.ys.soul.request;

import com.ys.soul.request.base.Request;

/** GET request, params in the url. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url, "GET", false);
    }
}
