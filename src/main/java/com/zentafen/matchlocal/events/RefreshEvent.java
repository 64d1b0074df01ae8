package com.zentafen.matchlocal.events;

/**
 * Asks the screen shown to refresh what it shows.
 */
public class RefreshEvent {
}
