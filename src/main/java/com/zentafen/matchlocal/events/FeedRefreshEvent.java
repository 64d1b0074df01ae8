package com.zentafen.matchlocal.events;

/**
 * The missed-connection feed holds a new connection: what counts it should refresh.
 */
public class FeedRefreshEvent {
}
