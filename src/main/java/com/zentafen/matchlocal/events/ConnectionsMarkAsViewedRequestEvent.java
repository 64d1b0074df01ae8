/*
 * Carries the ids of connections to mark as viewed; the two Integer constants are type codes for
 * callers and are not read inside this class.
 */
package com.zentafen.matchlocal.events;

import java.util.ArrayList;
import java.util.List;

public class ConnectionsMarkAsViewedRequestEvent extends BaseRequestEvent<ConnectionsMarkAsViewedResponseEvent> {

    /**
     * The constructor replaces this empty default with the caller's list, so a null argument
     * leaves the field null.
     */
    List<Integer> connectionIds = new ArrayList<>();

    public static final Integer TYPE_VIEWED = 1;
    public static final Integer TYPE_ARCHIVED = 4;


    public ConnectionsMarkAsViewedRequestEvent(List<Integer> connectionIds) {
        this.connectionIds = connectionIds;
    }

    public List<Integer> getConnectionIds() {
        return connectionIds;
    }

}
