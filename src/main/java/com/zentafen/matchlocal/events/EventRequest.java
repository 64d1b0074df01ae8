package com.zentafen.matchlocal.events;

/**
 * Base of the request events whose reply is an EventResponse.
 */
public abstract class EventRequest<R extends EventResponse> extends BaseRequestEvent<R> {
}
