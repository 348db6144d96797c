package com.ys.soul.callback;

import com.ys.soul.model.Response;
import com.ys.soul.request.base.Request;

/**
 * Async result of a request, called on the main thread. It is also the request's converter: it
 * turns the raw okhttp response into T.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** Also called when the call could not be prepared (bad url, second execute); onFinish follows. */
    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
