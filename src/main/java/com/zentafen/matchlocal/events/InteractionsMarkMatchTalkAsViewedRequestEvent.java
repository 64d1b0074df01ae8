/*
 * Request with no fields; its reply type is InteractionsMarkMatchTalkAsViewedResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class InteractionsMarkMatchTalkAsViewedRequestEvent extends BaseRequestEvent<InteractionsMarkMatchTalkAsViewedResponseEvent> {

    public InteractionsMarkMatchTalkAsViewedRequestEvent() {
    }
}
