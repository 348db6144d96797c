package com.ys.soul.request;

import com.ys.soul.request.base.Request;

/** DELETE request, params in a form body. */
public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url, "DELETE", true);
    }
}
