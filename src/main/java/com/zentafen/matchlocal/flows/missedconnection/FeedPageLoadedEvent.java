package com.zentafen.matchlocal.flows.missedconnection;

/**
 * A page of the missed-connection feed is in the list: how many new connections lead it.
 */
public class FeedPageLoadedEvent {
    private final int newCount;

    public FeedPageLoadedEvent(int newCount) {
        this.newCount = newCount;
    }

    public int getNewCount() {
        return newCount;
    }
}
