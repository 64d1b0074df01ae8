/*
 * Holds the page position and the page size of one feed request, both set once at construction and
 * read by the handler.
 */
package com.zentafen.matchlocal.events;

/**
 * Asks for one page of the missed-connection feed.
 */
public class MissedConnectionRequestEvent extends BaseRequestEvent<MissedConnectionResponseEvent> {
    private final int pageIndex;
    /**
     * The number of entries asked for in one page.
     */
    private final int pageSize;

    public MissedConnectionRequestEvent(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
