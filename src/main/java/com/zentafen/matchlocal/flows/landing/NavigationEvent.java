package com.zentafen.matchlocal.flows.landing;

/**
 * A request to go to a named destination: the main screen switches to the destination's tab and
 * the tab's own pager to the destination's sub-tab.
 */
public class NavigationEvent {
    private final String destination;

    public NavigationEvent(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * The sub-tab within the destination's tab, or -1 when the destination names none.
     */
    public int getTabIndex() {
        if (destination == null) {
            return -1;
        }
        switch (destination) {
            case "DISCOVER_SEARCH":
            case "LIKES_YOU":
                return 0;
            case "DISCOVER_MISSED_CONNECTIONS":
                return 1;
            default:
                return -1;
        }
    }
}
