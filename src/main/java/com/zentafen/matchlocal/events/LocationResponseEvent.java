/*
 * Reply type for a location update; its constructor only calls the base constructor.
 */
package com.zentafen.matchlocal.events;

public class LocationResponseEvent extends BaseResponseEvent {

    public LocationResponseEvent() {
        super();
    }
}
