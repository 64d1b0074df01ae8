/*
 * Reply to a notification mask post, typed to PushNotificationsResponse and adding no behavior.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.PushNotificationsResponse;

public class PostNotificationMaskResponseEvent extends BaseResponseEvent<PushNotificationsResponse> {
}
