package com.zentafen.matchlocal.events;

/**
 * Posted when work the screen waits for starts (true) or ends (false), so the screen shows or
 * hides its progress.
 */
public class LoadingStateEvent {
    private final boolean loading;

    public LoadingStateEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
