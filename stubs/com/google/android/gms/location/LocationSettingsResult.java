// Stand-in for Google Play services location (play-services-location): the device location settings
// check needs Google Play services on a device and cannot run here. It reads the providers of the
// device's LocationManager instead.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult implements Result {
    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
