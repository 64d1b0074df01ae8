package com.zentafen.matchlocal.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback split by outcome: a successful reply goes to onSuccess, a refused request
 * (4xx) to onFailure, any other unsuccessful reply to onErrorResponse, and a call that got no reply
 * to onError.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else if (response.code() >= 400 && response.code() < 500) {
            onFailure(response);
        } else {
            onErrorResponse(response);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
        onError(throwable);
    }

    protected abstract void onSuccess(Response<T> response);

    protected void onFailure(Response<T> response) {
    }

    protected void onErrorResponse(Response<T> response) {
    }

    protected void onError(Throwable throwable) {
    }
}
