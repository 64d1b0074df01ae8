/*
 * Serializable record pairing a nullable user id with a paid-member flag that must be a non-null
 * boolean.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationSubscriptionsStatusGetResponseItem(
    @SerialName("userId")
    val userId: String?,
    @SerialName("isPaidMember")
    val isPaidMember: Boolean
)
