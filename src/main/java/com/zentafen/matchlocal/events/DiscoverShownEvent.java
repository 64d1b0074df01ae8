package com.zentafen.matchlocal.events;

/**
 * Posted when the Discover tab comes into view; the tab tracks its current page again.
 */
public class DiscoverShownEvent {
}
