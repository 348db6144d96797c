package com.ys.soul.request;

import com.ys.soul.request.base.Request;

/** OPTIONS request, params in a form body. */
public class OptionsRequest<T> extends Request<T, OptionsRequest<T>> {

    public OptionsRequest(String url) {
        super(url, "OPTIONS", true);
    }
}
