/*
 * Kotlinx-serializable payload holding a recipient user ID, an integer feature origin and a
 * tracking ID, all nullable.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class UserDislikesPostRequest(
    val recipientUserId: String?,
    val featureOrigin: Int?,
    val trackingId: String?,
)
