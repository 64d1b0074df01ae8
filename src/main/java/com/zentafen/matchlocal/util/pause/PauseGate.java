/*
 * Espresso IdlingResource that reports idle only while paused. pause sets the flag and notifies
 * any registered callback of the idle transition. resume clears the flag without notifying, so
 * Espresso sees the resource as busy again at its next isIdleNow poll.
 */
package com.zentafen.matchlocal.util.pause;

import androidx.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PauseGate implements IdlingResource {

    private AtomicBoolean paused = new AtomicBoolean();
    private volatile IdlingResource.ResourceCallback callback;

    public void resume() {
        paused.getAndSet(false);
    }

    public void pause() {
        paused.set(true);
        if (paused.get() && callback != null) {
            callback.onTransitionToIdle();
        }
    }

    @Override
    public String getName() {
        return PauseGate.class.getSimpleName();
    }

    @Override
    public boolean isIdleNow() {
        return paused.get();
    }

    @Override
    public void registerIdleTransitionCallback(IdlingResource.ResourceCallback callback) {
        this.callback = callback;
    }
}
