/*
 * Echoes the member id and handle from the RemoveFromSearchRequestEvent that produced this reply,
 * so handlers need not keep their own copy.
 */
package com.zentafen.matchlocal.events;

public class RemoveFromSearchResponseEvent extends BaseResponseEvent {

    public String getRemovedMemberId() {
        return ((RemoveFromSearchRequestEvent)getRequestEvent()).getMemberId();
    }

    public String getHandle() {
        return ((RemoveFromSearchRequestEvent)getRequestEvent()).getHandle();
    }
}
