/*
 * Serializable page of notification settings; maxResults and items accept null, but totalItems
 * does not.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class UserNotificationSettingsGetResponse(
    val maxResults: Int?,
    val totalItems: Int,
    val items: List<UserNotificationSettingsGetResponseItem>?
)
