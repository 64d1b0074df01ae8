package com.zentafen.matchlocal.handlers;

import com.zentafen.matchlocal.events.SetGcmTokenRequestEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Push registration: a new push token of this installation is sent to the server.
 */
public final class NotificationHandler2 {
    public static final NotificationHandler2 instance = new NotificationHandler2();

    private NotificationHandler2() {
    }

    public void updateGcmToken(String token) {
        EventBus.getDefault().post(new SetGcmTokenRequestEvent(token));
    }
}
