package com.zentafen.matchlocal.events.messaging;

/**
 * Asks the inbox to reload from the given page; after a purchase everything is reloaded.
 */
public class MessagingRefreshEvent {
    private final int page;
    private final boolean refreshAll;

    public MessagingRefreshEvent(int page, boolean refreshAll) {
        this.page = page;
        this.refreshAll = refreshAll;
    }

    public int getPage() {
        return page;
    }

    public boolean isRefreshAll() {
        return refreshAll;
    }
}
