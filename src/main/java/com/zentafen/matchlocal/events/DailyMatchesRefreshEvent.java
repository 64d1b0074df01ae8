package com.zentafen.matchlocal.events;

/**
 * Posted (sticky) when the daily matches should be loaded again, e.g. after a member was blocked.
 */
public class DailyMatchesRefreshEvent {

    private final boolean refresh;

    public DailyMatchesRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
