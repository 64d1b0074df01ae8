// Stand-in for Google Play services location (play-services-location): the device location settings
// check needs Google Play services on a device and cannot run here. It reads the providers of the
// device's LocationManager instead.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }
}
