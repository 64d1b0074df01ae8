package com.zentafen.matchlocal.flows.whoviewedme;

/**
 * Asks the who-viewed-me screen to start the Top Spot (Boost) flow; the source names where the
 * member tapped, for the purchase's analytics.
 */
public class LaunchTopSpotEvent {
    private final String source;

    public LaunchTopSpotEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
