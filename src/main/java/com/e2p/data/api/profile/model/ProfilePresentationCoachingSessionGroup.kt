/*
 * Serializable count with a nullable expiration date string; count has no default, so decoding
 * requires its key.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationCoachingSessionGroup(
    @SerialName("count")
    val count: Int,
    @SerialName("expirationDate")
    val expirationDate: String?
)
