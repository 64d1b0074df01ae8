package com.zentafen.matchlocal.events;

/**
 * Posted when the phone add-on was bought, so the screens showing its state update.
 */
public class MatchTalkStatusEvent {
}
