/*
 * Holds one notification setting decoded with kotlinx.serialization; the type codes stay raw
 * integers, and the text fields may be null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class UserNotificationSettingsGetResponseItem (
        val notificationSettingType: Int,
        val name: String?,
        val description: String?,
        val communicationType: Int,
        val deliveryType: Int,
        val isEnabled: Boolean,
        val digestFrequency: Int?
)
