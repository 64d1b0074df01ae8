package com.zentafen.matchlocal.events;

/**
 * Base of the response events paired with an EventRequest.
 */
public abstract class EventResponse extends BaseResponseEvent<Object> {
}
