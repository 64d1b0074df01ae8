/*
 * Reply whose result type parameter is PushNotificationsResponse; it adds no code of its own.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.PushNotificationsResponse;

public class NotificationMaskResponseEvent extends BaseResponseEvent<PushNotificationsResponse> {

    public NotificationMaskResponseEvent() {

    }
}
