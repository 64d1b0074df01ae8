/*
 * One kotlinx-serializable entry of a bulk settings update; only digestFrequency accepts null.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class UserNotificationSettingsBulkUpdatePostRequestItem(
    val notificationSettingType: Int,
    val communicationType: Int,
    val isEnabled: Boolean,
    val digestFrequency: Int?
)
