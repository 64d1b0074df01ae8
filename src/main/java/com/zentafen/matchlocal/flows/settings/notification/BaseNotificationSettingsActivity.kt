package com.zentafen.matchlocal.flows.settings.notification

import com.zentafen.matchlocal.appbase.BaseActivity

/**
 * Base of the Compose notification settings screens (written from its one subclass,
 * NotificationSettingsActivity): a settings screen of the app whose content is set with Compose.
 */
abstract class BaseNotificationSettingsActivity : BaseActivity()
