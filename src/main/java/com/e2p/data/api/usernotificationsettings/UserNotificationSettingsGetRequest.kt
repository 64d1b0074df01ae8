/*
 * Serializable request holding optional filters for fetching notification settings, where every
 * field may be null.
 */
package com.e2p.data.api.usernotificationsettings

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserNotificationSettingsGetRequest(
    val communicationType: Int?,
    val deliveryType: Int?,
    val maxResults: Int?
)
