/*
 * Serializable summary item pairing a nullable user id with an integer interaction type and its
 * latest date, kept as raw text.
 */
package com.e2p.data.api.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationInteractionsSummaryGetResponseItem(
    val userId: String?,
    val interactionType: Int,
    val latestInteractionDate: String?,
)
