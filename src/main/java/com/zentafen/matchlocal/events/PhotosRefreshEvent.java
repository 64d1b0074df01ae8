package com.zentafen.matchlocal.events;

/**
 * Posted sticky when photos changed (true) and again once a screen has reloaded them (false).
 */
public class PhotosRefreshEvent {
    private final boolean refresh;

    public PhotosRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
