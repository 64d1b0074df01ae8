/*
 * Requests one page of match talk contacts and carries page number and size plus offset, limit and
 * maxResults values with fixed defaults.
 */
package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseRequestEvent;

public class MatchTalkContactsRequestEvent extends
    BaseRequestEvent<MatchTalkContactsResponseEvent> {

    private int offset;

    private int limit = 100;

    private int maxResults = 100;

    private int pageNumber;

    private int pageSize;

    public MatchTalkContactsRequestEvent() {
        // Defaults to page 1 holding 3 contacts.
        pageNumber = 1;
        pageSize = 3;
    }

    /**
     * The first value sets pageNumber and the second sets pageSize, and values past two are
     * ignored; (2) gives page 2 of size 3, while an empty int array leaves pageNumber at 0.
     */
    public MatchTalkContactsRequestEvent(int... params) {
        pageSize = 3;
        if (params.length > 0) {
            pageNumber = params[0];
        }

        if (params.length > 1) {
            pageSize = params[1];
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public int getMaxResults() {
        return maxResults;
    }

}
