/*
 * Reply type for marking interactions viewed; it adds no members.
 */
package com.zentafen.matchlocal.events;

public class InteractionsMarkAsViewedResponseEvent extends BaseResponseEvent {
    public InteractionsMarkAsViewedResponseEvent() {}
}
