package com.zentafen.matchlocal.events;

public class SpotlightRequestEvent extends BaseRequestEvent<SpotlightResponseEvent> {
    private int limit;

    public int getLimit() {
        return limit;
    }
}
