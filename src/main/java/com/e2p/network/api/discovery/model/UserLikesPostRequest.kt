/*
 * Serializable request body with the same three nullable fields as the dislikes request.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class UserLikesPostRequest(
    val recipientUserId: String?,
    val featureOrigin: Int?,
    val trackingId: String?
)
