package com.zentafen.matchlocal.flows.settings.notification

import androidx.annotation.StringRes
import com.zentafen.android.matchmobile.R

/**
 * The kinds of notification whose settings NotificationSettingsActivity edits (written from its
 * callers): each is one communication type of the server's notification settings.
 */
enum class NotificationType(val communicationType: Int, @StringRes val title: Int) {
    PUSH(NotificationSettingsStore.PUSH, R.string.notification_settings_push_title),
    EMAIL(NotificationSettingsStore.EMAIL, R.string.notification_settings_email_title),
    IN_APP(NotificationSettingsStore.IN_APP, R.string.notification_settings_in_app_title)
}
