package com.zentafen.android.networklib.display;

/**
 * The app's remote switches about notifications, beside RemoteConfig. Until the server sends them,
 * every switch is off: the notification settings are shown.
 */
public final class NotificationFlags {
    private static boolean notificationSettingsHidden = false;

    private NotificationFlags() {
    }

    public static boolean isNotificationSettingsHidden() {
        return notificationSettingsHidden;
    }
}
