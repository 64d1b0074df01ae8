/*
 * Serializable response listing notification setting items with a required total count, where only
 * maxResults may be null.
 */
package com.e2p.data.api.usernotificationsettings

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserNotificationSettingsGetResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<UserNotificationSettingsGetResponseItem>
)
