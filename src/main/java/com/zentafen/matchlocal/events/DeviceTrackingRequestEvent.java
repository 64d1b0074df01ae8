/*
 * Device tracking request holding a device id fixed at construction and a DeviceInfo that stays
 * null until set.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.DeviceInfo;

public class DeviceTrackingRequestEvent extends BaseRequestEvent<DeviceTrackingResponseEvent> {

    private final String deviceId;
    /**
     * Optional; callers set it after construction.
     */
    private DeviceInfo deviceInfo;

    public DeviceTrackingRequestEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
