/*
 * Holds one decoded verification: an integer type and a visibility flag, while the id and badge
 * URI may be null.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationUserVerificationsGetResponse(
    val id: String?,
    val verificationType: Int,
    val isVisible: Boolean,
    val badgeUri: String?,
)
