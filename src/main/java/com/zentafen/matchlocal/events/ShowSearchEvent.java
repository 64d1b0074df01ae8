package com.zentafen.matchlocal.events;

/**
 * Sticky: the search page is to be shown when the main screen's discover tab opens.
 */
public class ShowSearchEvent {
}
