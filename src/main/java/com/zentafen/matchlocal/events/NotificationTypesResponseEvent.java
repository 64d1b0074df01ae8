/*
 * Reply whose result type parameter is PushNotificationTypeResponse; it adds no code of its own.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.PushNotificationTypeResponse;

public class NotificationTypesResponseEvent extends BaseResponseEvent<PushNotificationTypeResponse> {

    public NotificationTypesResponseEvent() {

    }
}
