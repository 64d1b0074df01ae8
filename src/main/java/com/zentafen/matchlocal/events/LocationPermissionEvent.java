package com.zentafen.matchlocal.events;

/**
 * Posted once the app holds the location permission, so that whoever waits for it can read the
 * device location.
 */
public class LocationPermissionEvent {
}
