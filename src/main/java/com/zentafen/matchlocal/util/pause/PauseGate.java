package com.zentafen.matchlocal.util.pause;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PauseGate implements android.support.d.a.a {

    private AtomicBoolean paused;
    /**
     * Volatile, so a callback assigned on another thread is seen here.
     */
    private volatile android.support.d.a.a.a_2 callback;

    public void resume() {
        paused.getAndSet(false);
    }

    public void pause() {
        paused.set(true);
        if (paused.get() && callback != null) {
            callback.a();
        }
    }
}
