package com.zentafen.matchlocal.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes to a call whose answer nobody waits for: the result and any error are dropped.
 */
public class EmptySingleObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
