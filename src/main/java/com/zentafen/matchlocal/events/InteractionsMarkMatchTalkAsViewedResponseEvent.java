/*
 * Reply type for the match-talk viewed request; it adds no members.
 */
package com.zentafen.matchlocal.events;

public class InteractionsMarkMatchTalkAsViewedResponseEvent extends BaseResponseEvent {
    public InteractionsMarkMatchTalkAsViewedResponseEvent() {}

}
