package com.zentafen.matchlocal.events;

/**
 * Asks for the member's daily matches.
 */
public class DailyMatchesRequestEvent extends BaseRequestEvent<DailyMatchesResponseEvent> {
}
