/*
 * Maps a named landing target to tab indexes: the bottom-level tab (0 to 4) and, for Discover and
 * Notifications targets, the page inside that tab; any name not listed gives -1.
 */
package com.zentafen.matchlocal.flows.landing;

public class LandingDestination {
    private String name;

    public LandingDestination(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getMainTabIndex() {
        // Switching on a String throws NullPointerException when name is null. Example:
        // NOTIFICATIONS_LIKES gives main tab 3 here, notifications page 1 below, and -1 from
        // getDiscoverIndex.
        switch (name) {
            case "HOME":
                return 0;
            case "DISCOVER_SEARCH":
            case "DISCOVER_MISSED_CONNECTIONS":
                return 1;
            case "MESSAGES":
                return 2;
            case "NOTIFICATIONS_ALL":
            case "NOTIFICATIONS_LIKES":
                return 3;
            case "ME":
                return 4;
            default:
                return -1;
        }
    }

    public int getDiscoverIndex() {
        switch (name) {
            case "DISCOVER_SEARCH":
                return 0;
            case "DISCOVER_MISSED_CONNECTIONS":
                return 1;
            default:
                return -1;
        }
    }

    public int getNotificationsIndex() {
        switch (name) {
            case "NOTIFICATIONS_ALL":
                return 0;
            case "NOTIFICATIONS_LIKES":
                return 1;
            default:
                return -1;
        }
    }

}
