/*
 * Request with no fields; its reply type is InteractionsCountResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class InteractionsCountRequestEvent extends BaseRequestEvent<InteractionsCountResponseEvent> {

    public InteractionsCountRequestEvent() {
    }
}
