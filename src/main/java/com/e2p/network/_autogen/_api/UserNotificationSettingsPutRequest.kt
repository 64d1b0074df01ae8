/*
 * Carries the enabled flag and an optional, nullable digest frequency for a settings update.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class UserNotificationSettingsPutRequest (
        val isEnabled: Boolean,
        val digestFrequency: Int?
)
