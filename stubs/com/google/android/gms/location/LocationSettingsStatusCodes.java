// Stand-in for Google Play services location (play-services-location): the device location settings
// check needs Google Play services on a device and cannot run here. It reads the providers of the
// device's LocationManager instead.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
