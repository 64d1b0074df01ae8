package com.zentafen.matchlocal.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback split by outcome: every reply goes to onComplete, then to onSuccess (2xx) or
 * onFailure (any other status); a call that got no reply goes to onError. All of them run on the
 * main thread (the Retrofit client calls back on its own thread), so they may touch views.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    protected abstract void onComplete(Response<T> response);

    protected abstract void onSuccess(Response<T> response);

    protected abstract void onFailure(Response<T> response);

    protected abstract void onError(Throwable e);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            onComplete(response);
            if (response.isSuccessful()) {
                onSuccess(response);
            } else {
                onFailure(response);
            }
        });
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        new Handler(Looper.getMainLooper()).post(() -> onError(t));
    }
}
