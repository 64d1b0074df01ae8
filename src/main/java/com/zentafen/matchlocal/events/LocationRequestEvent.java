/*
 * Wraps an android.location.Location given at construction; getLocation returns that same object.
 */
package com.zentafen.matchlocal.events;

import android.location.Location;

public class LocationRequestEvent extends BaseRequestEvent<LocationResponseEvent> {

    private Location location;

    public LocationRequestEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
