package com.zentafen.matchlocal.util;

import android.os.Bundle;

import com.zentafen.android.networklib.model.TrackingPayload;

/**
 * Reads the tracking data a push notification carries in its extras (see
 * MatchFirebasePushNotificationService, which puts them there).
 */
public final class NotificationBundleParser {

    private NotificationBundleParser() {
    }

    /**
     * Null when there are no extras.
     */
    public static TrackingPayload parseNotificationBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        TrackingPayload payload = new TrackingPayload();
        payload.setTrackingId(extras.getString("tracking"));
        payload.setBannerId(extras.getString("banner"));
        payload.setCrmId(extras.getString("crm_id"));
        payload.setNotificationType(extras.getString("notification_type"));
        return payload;
    }
}
