package com.ys.soul.adapter;

import com.ys.soul.callback.Callback;
import com.ys.soul.model.Response;
import com.ys.soul.request.base.Request;

/** One execution of a request, sync or async; runs at most once. */
public interface Call<T> {

    Request getRequest();

    boolean isExecuted();

    boolean isCanceled();

    void cancel();

    Call<T> clone();

    Response<T> execute();

    void execute(Callback<T> callback);
}
