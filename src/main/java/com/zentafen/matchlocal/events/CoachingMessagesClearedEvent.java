package com.zentafen.matchlocal.events;

/**
 * Posted once the server has cleared the member's coach conversations and the stored copies are
 * gone.
 */
public class CoachingMessagesClearedEvent {
}
