/*
 * kotlinx.serialization body naming a recipient user, an integer feature origin and a tracking id;
 * only featureOrigin is non-null.
 */
package com.e2p.data.api.superlikes.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuperLikesPostRequest(
    @SerialName("recipientUserId")
    val recipientUserId: String?,
    @SerialName("featureOrigin")
    val featureOrigin: Int,
    @SerialName("trackingId")
    val trackingId: String?,
)
