package com.zentafen.matchlocal.events;

/**
 * Posted when the member's conversations should be read again (for example after subscribing).
 */
public class ConversationsUpdatedEvent {
}
