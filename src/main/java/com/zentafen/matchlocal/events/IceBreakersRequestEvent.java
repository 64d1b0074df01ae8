/*
 * Request with no fields; its reply type is IceBreakersResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class IceBreakersRequestEvent extends BaseRequestEvent<IceBreakersResponseEvent> {

    public IceBreakersRequestEvent() {
    }
}
