/*
 * Base for a single-use HTTP call that wraps one OkHttp call built from a Request and runs it
 * either synchronously or asynchronously. Both paths go through prepareRawCall, which marks the
 * call executed. Status 404 or any code of 500 and above is treated as a network error; other
 * codes have their body converted by the request's converter. A SocketTimeoutException is retried
 * on a fresh raw call while currentRetryCount is below the request's retry count. In async mode
 * each Callback method runs through the main-thread Handler held by Soul, and a subclass may claim
 * a response through onAnalysisResponse.
 */
package com.ys.soul.adapter;

import com.ys.soul.Soul;
import com.ys.soul.callback.Callback;
import com.ys.soul.exception.HttpException;
import com.ys.soul.model.Response;
import com.ys.soul.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class AbsCall<T> implements Call<T> {

    public Request<T, ? extends Request> request;
    public okhttp3.Call rawCall;
    public boolean executed;
    /**
     * Volatile so that a cancel() from another thread is seen by the retry paths that check it.
     */
    public volatile boolean canceled;
    public Callback<T> mCallback;
    /**
     * Counts timeout retries across the whole call and is never reset here, so one call object
     * retries at most getRetryCount() times in total.
     */
    public volatile int currentRetryCount = 0;

    public AbsCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public boolean isCanceled() {
        // The volatile flag gives a quick answer; the lock guards the read of rawCall, which the
        // synchronized prepareRawCall sets.
        if (canceled) return true;
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    @Override
    public void cancel() {
        // The flag is set first, so a call that is not yet prepared is cancelled as soon as
        // prepareRawCall creates its raw call.
        canceled = true;
        if (rawCall != null) rawCall.cancel();
    }

    @Override
    public Call<T> clone() {
        // Returns a fresh, unexecuted CallImpl over the same request; this is how an already
        // executed call can be run again.
        return new CallImpl<>(request);
    }

    public void onSuccess(final Response<T> response) {
        // Posted to the main thread, with onFinish always following onSuccess; mCallback is set
        // only by requestAsync.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onSuccess(response);
                mCallback.onFinish();
            }
        });
    }

    public void onError(final Response<T> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallback.onError(response);
                mCallback.onFinish();
            }
        });
    }

    /**
     * 准备执行请求
     */
    public synchronized okhttp3.Call prepareRawCall() {
        // A second execution of the same object throws here; use clone() to run the request again.
        if (executed) throw HttpException.COMMON("Already executed!");
        executed = true;
        rawCall = request.getRawCall();
        // Applies a cancel() that arrived before the raw call existed.
        if (canceled) rawCall.cancel();
        return rawCall;
    }

    /**
     * 同步请求
     */
    public Response<T> requestSync() {
        try {
            prepareRawCall();
        } catch (Throwable t) {
            // rawCall may still be null if getRawCall failed, and it is passed into the error as
            // is.
            return Response.error(false, rawCall, null, t);
        }
        return requestNetworkSync();
    }

    /**
     * 异步的请求
     */
    public void requestAsync(final Callback<T> callback) {
        this.mCallback = callback;
        // onStart runs before prepareRawCall; a prepare failure sends onError and onFinish and
        // skips the network entirely.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 请求开始
                mCallback.onStart(request);

                try {
                    // 准备请求
                    prepareRawCall();
                } catch (Throwable t) {
                    mCallback.onError(Response.<T>error(false, rawCall, null, t));
                    mCallback.onFinish();
                    return;
                }
                requestNetworkAsync();
            }
        });
    }

    public Response<T> requestNetworkSync() {
        try {
            okhttp3.Response rawResponse = rawCall.execute();
            int code = rawResponse.code();
            // For example, 404 and 503 become errors carrying NET_ERROR, while 400 or 401 still go
            // to the converter and return as success.
            if (code == 404 || code >= 500) {
                return Response.error(false, rawCall, rawResponse, HttpException.NET_ERROR());
            } else {
                T body = request.getConverter().convertResponse(rawResponse);
                return Response.success(false, body, rawCall, rawResponse);
            }
        } catch (Throwable e) {
            // For example, with getRetryCount() at 2, a call that keeps timing out is tried three
            // times before the timeout is returned as an error. If cancel() was called, the new
            // raw call is cancelled and put in the error instead of being retried.
            if (e instanceof SocketTimeoutException && currentRetryCount < request.getRetryCount()) {
                currentRetryCount++;
                rawCall = request.getRawCall();
                if (canceled) rawCall.cancel(); else return requestNetworkSync();
            }
            return Response.error(false, rawCall, null, e);
        }
    }

    public void requestNetworkAsync() {
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A retry re-enqueues this same OkHttp callback on the new raw call. A failure on
                // a call that was cancelled produces no callback at all.
                if (e instanceof SocketTimeoutException && currentRetryCount < request.getRetryCount()) {
                    currentRetryCount++;
                    rawCall = request.getRawCall();
                    if (canceled) rawCall.cancel();
                    else rawCall.enqueue(this);
                } else if (!call.isCanceled()) {
                    onError(Response.<T>error(false, call, null, e));
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    onError(Response.<T>error(false, call, response, HttpException.NET_ERROR()));
                } else {
                    // A true return means the subclass has handled the response, so neither
                    // onSuccess nor onError is sent from here.
                    if (onAnalysisResponse(call, response)) return;

                    try {
                        // Conversion failures go to onError with the raw response attached.
                        T body = request.getConverter().convertResponse(response);
                        onSuccess(Response.success(false, body, call, response));
                    } catch (Throwable t) {
                        onError(Response.<T>error(false, call, response, t));
                    }
                }
            }
        });
    }

    public abstract boolean onAnalysisResponse(okhttp3.Call call, okhttp3.Response response);

    public void runOnUiThread(Runnable runnable) {
        // Soul.bonfire() creates the Soul instance, without an Application, if none exists yet.
        Soul.bonfire().darkHand.post(runnable);
    }
}
