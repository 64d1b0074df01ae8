/*
 * Kotlinx-serializable payload with nullable recipient user ID, integer feature origin and
 * tracking ID fields.
 */
package com.e2p.data.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class UserLikesPostRequest(
    val recipientUserId: String?,
    val featureOrigin: Int?,
    val trackingId: String?,
)
