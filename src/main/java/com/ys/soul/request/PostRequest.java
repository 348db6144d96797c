package com.ys.soul.request;

import com.ys.soul.request.base.Request;

/** POST request, params in a form body. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url, "POST", true);
    }
}
