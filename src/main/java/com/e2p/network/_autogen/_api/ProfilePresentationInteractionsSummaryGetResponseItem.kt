/*
 * Serializable summary row: nullable user id, integer interaction type, latest interaction date
 * string.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePresentationInteractionsSummaryGetResponseItem(
    val userId: String?,
    val interactionType: Int,
    val latestInteractionDate: String,
)
