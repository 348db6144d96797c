/*
 * Concrete call whose execute() takes the blocking path and whose execute(callback) takes the
 * queued one. It never claims a response in onAnalysisResponse, so every non-error response is
 * converted.
 */
package com.ys.soul.adapter;

import com.ys.soul.callback.Callback;
import com.ys.soul.model.Response;
import com.ys.soul.request.base.Request;

public class CallImpl<T> extends AbsCall<T> {

    public CallImpl(Request<T, ? extends Request> request) {
        super(request);
    }
    @Override
    public Response<T> execute() {
        return requestSync();
    }
    @Override
    public boolean onAnalysisResponse(okhttp3.Call call, okhttp3.Response response) {
        return false;
    }
    /**
     * Gives the same result as the inherited clone: an unexecuted copy over the shared request.
     */
    @Override
    public Call<T> clone() {
        return new CallImpl<>(request);
    }
    @Override
    public void execute(Callback<T> callback) {
        requestAsync(callback);
    }
}
