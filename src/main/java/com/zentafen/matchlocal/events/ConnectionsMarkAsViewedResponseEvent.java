/*
 * Reply type for marking connections viewed; it adds no members of its own.
 */
package com.zentafen.matchlocal.events;

public class ConnectionsMarkAsViewedResponseEvent extends BaseResponseEvent {
    public ConnectionsMarkAsViewedResponseEvent() {}

}
