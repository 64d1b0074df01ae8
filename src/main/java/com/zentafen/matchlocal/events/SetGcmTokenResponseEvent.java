package com.zentafen.matchlocal.events;

/**
 * Event for data returned by gcm registration
 */
public class SetGcmTokenResponseEvent extends BaseResponseEvent {
    // No data to return
}
