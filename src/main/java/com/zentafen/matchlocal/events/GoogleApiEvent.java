/*
 * Holds an event type that starts as INIT; the enum adds two location kinds.
 */
package com.zentafen.matchlocal.events;

public class GoogleApiEvent {

    private EventType eventType = EventType.INIT;

    public enum EventType {
        INIT,
        LOCATION_UPDATE,
        LOCATION_RECORD
    }
}
