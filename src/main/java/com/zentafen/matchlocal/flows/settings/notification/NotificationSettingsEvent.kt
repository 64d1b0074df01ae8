package com.zentafen.matchlocal.flows.settings.notification

/** What the notification settings screen tells its view model (written from its callers). */
sealed class NotificationSettingsEvent {
    object ScreenShown : NotificationSettingsEvent()
    object BackClicked : NotificationSettingsEvent()
    data class SettingToggled(val settingType: Int, val isEnabled: Boolean) : NotificationSettingsEvent()
}
