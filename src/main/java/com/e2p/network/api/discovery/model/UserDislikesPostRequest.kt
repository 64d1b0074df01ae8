/*
 * Serializable request body with nullable recipient id, numeric feature origin and tracking id.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable

@Serializable
data class UserDislikesPostRequest(
    val recipientUserId: String?,
    val featureOrigin: Int?,
    val trackingId: String?
)
