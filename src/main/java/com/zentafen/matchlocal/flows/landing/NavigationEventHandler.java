package com.zentafen.matchlocal.flows.landing;

/** A tab page that moves to the sub-tab a navigation request names. */
public interface NavigationEventHandler {
    void handleNavigationEvent(NavigationEvent event);
}
