package com.zentafen.matchlocal.events;

/**
 * The member's received likes changed: the Likes You cards load them again.
 */
public class LikesChangedEvent {
}
