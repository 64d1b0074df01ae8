/*
 * Reads the "NotificationTypes" array of a reply into NotificationItem objects.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The push-notification types offered to this app version.
 */
public class PushNotificationTypeResponse extends BaseResponse {

    /**
     * Starts empty, so a reply lacking the key gives an empty list rather than null.
     */
    @SerializedName("NotificationTypes")
    private List<NotificationItem> notificationTypes = new ArrayList<>();

    /**
     * Returns the field itself, so a caller's changes alter this object's list.
     */
    public List<NotificationItem> getNotificationTypes() {
        return notificationTypes;
    }
}
