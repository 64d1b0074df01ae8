/*
 * Response to a device tracking request, adding nothing to its base.
 */
package com.zentafen.matchlocal.events;

public class DeviceTrackingResponseEvent extends BaseResponseEvent {
}
