package com.zentafen.matchlocal.events;

/**
 * The member's profile changed: the Likes You cards load the received likes again.
 */
public class ProfileUpdateEvent {
}
